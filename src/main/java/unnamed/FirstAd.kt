package unnamed

import android.content.Context

/** The game's first full-screen slot kind. */
class FirstAd(context: Context, storageKey: String) :
    AdController(context, storageKey, StringCipher.decoder.decode(byteArrayOf(), byteArrayOf()))
