/*
 * A one-time start of the ad layer. The first start call hands the application to ActivityTracker,
 * and compareAndSet makes every later call return at once, even with a different application.
 */
package unnamed

import android.app.Application
import java.util.concurrent.atomic.AtomicBoolean

/** Start of the ad layer: the app is tracked, so the ad slots find their activity and context. */
class AdInitializer private constructor() {
    private val started = AtomicBoolean(false)

    fun start(application: Application) {
        if (!started.compareAndSet(false, true)) return
        ActivityTracker.initialize(application)
    }

    companion object {
        @JvmStatic
        val instance = AdInitializer()
    }
}
