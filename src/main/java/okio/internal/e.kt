package okio.internal

import android.content.Context

/** Adjust pre-init: starts polling Adjust for the attribution. */
object e {
    @JvmStatic
    fun a(context: Context) {
        AttributionManager.start(context)
    }
}
