/*
 * Static entry that forwards the context to the shared AdjustTracker instance so it loads the
 * attribution cached earlier.
 */
package okio.internal

import android.content.Context
import unnamed.AdjustTracker

/** Adjust pre-init: loads the attribution cached by an earlier run. */
object CachedAttribution {
    @JvmStatic
    fun load(context: Context) {
        AdjustTracker.instance.loadCachedAttribution(context)
    }
}
