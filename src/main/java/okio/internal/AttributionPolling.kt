/*
 * Static entry that passes the context to AttributionManager.start to begin attribution polling.
 */
package okio.internal

import android.content.Context

/** Adjust pre-init: starts polling Adjust for the attribution. */
object AttributionPolling {
    @JvmStatic
    fun start(context: Context) {
        AttributionManager.start(context)
    }
}
