/*
 * Reads one entry from a nested object of the app config JSON that AppInfoProvider loads, giving
 * an empty string when any level is missing.
 */
package unnamed

import android.content.Context
import okio.internal.G

/** Extra values that the app config JSON names for the game. */
object AppInfoExtras {
    private val extraKey = G.a(byteArrayOf(), byteArrayOf())

    /** The config's extra value under [key], "" when it has none. */
    fun getValueFor(context: Context, key: String): Any =
        AppInfoProvider.getInfo(context)?.optJSONObject(extraKey)?.opt(key) ?: ""
}
