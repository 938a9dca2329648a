package okio.internal

import android.content.Context
import unnamed.AdjustAttribution2

/** Adjust pre-init: loads the attribution cached by an earlier run. */
object CachedAttribution {
    @JvmStatic
    fun load(context: Context) {
        AdjustAttribution2.instance.loadCachedAttribution(context)
    }
}
