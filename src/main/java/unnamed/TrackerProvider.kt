package unnamed

import okio.internal.D
import okio.internal.EventTracker

/** Gives the app's code the SDK core's event tracker. */
class TrackerProvider private constructor() {
    fun getTracker(): EventTracker = D.b.a().a

    companion object {
        @JvmStatic
        val instance = TrackerProvider()
    }
}
