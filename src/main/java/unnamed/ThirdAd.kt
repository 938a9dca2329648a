package unnamed

import android.content.Context

/** The game's third full-screen slot kind. */
class ThirdAd(context: Context, storageKey: String) :
    AdController(context, storageKey, StringCipher.decoder.decode(byteArrayOf(), byteArrayOf()))
