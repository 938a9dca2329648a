/*
 * A process-wide singleton that hands out the SDK core's event tracker, read from SdkFacade.Key on
 * every call.
 */
package unnamed

import okio.internal.EventTracker
import okio.internal.SdkFacade

/** Gives the app's code the SDK core's event tracker. */
class TrackerProvider private constructor() {
    /**
     * Nothing is cached here: each call goes back through SdkFacade.Key.get(), so callers always
     * get the core that is current at that moment.
     */
    fun getTracker(): EventTracker = SdkFacade.Key.get().core

    companion object {
        /**
         * The private constructor makes this the only instance.
         */
        @JvmStatic
        val instance = TrackerProvider()
    }
}
