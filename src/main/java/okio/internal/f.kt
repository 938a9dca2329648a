package okio.internal

import android.content.Context
import unnamed.AdjustAttribution2

/** Adjust pre-init: loads the attribution cached by an earlier run. */
object f {
    @JvmStatic
    fun a(context: Context) {
        AdjustAttribution2.instance.loadCachedAttribution(context)
    }
}
