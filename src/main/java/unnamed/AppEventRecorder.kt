/*
 * Every method builds a category-1 event through EventTrackerHolder with a fixed code (216, 217,
 * 219 or 113) and the given name, adds any extra fields, and commits it. Only editWithValues,
 * editWithTimestamp and openEditor return an uncommitted EventEditor.
 */
package unnamed

import android.app.Activity
import okio.internal.G

/** Records the app's own statistics events through [EventTrackerHolder]. */
class AppEventRecorder private constructor() {
    private fun event(code: Int, name: String): TrackableEvent =
        EventTrackerHolder.getInstance().trackEvent(1, code, name)

    /** Records the event [name] (an install, start or version step). */
    fun saveInstallVersion(name: String) {
        // Commits the bare event, with no extra fields.
        event(216, name).commit()
    }

    fun saveAppVersion(name: String) {
        // Extra fields go on through put, and getEditor is needed to commit the whole event.
        event(216, name).put(G.a(byteArrayOf(), byteArrayOf()), AppStatsManager.getVersionName()).getEditor().commit()
    }

    fun saveEvent(name: String) {
        // Uses the same code as saveActivityName and putTimedValue, but adds no fields.
        event(217, name).commit()
    }

    fun saveActivityName(name: String, activity: Activity) {
        event(217, name).put(G.a(byteArrayOf(), byteArrayOf()), activity.javaClass.name).getEditor().commit()
    }

    fun putLong(name: String, value: Long) {
        event(219, name).put(G.a(byteArrayOf(), byteArrayOf()), value).getEditor().commit()
    }

    fun putTimedValue(name: String, value: String) {
        // Stores the value together with the current Clock time.
        event(217, name).put(G.a(byteArrayOf(), byteArrayOf()), value)
            .put(G.a(byteArrayOf(), byteArrayOf()), Clock.currentTime()).getEditor().commit()
    }

    /** An event [name] about a request to [url]: its time and the failures before it; the caller commits it. */
    fun editWithValues(name: String, timestamp: String, url: String, failCount: Int): EventEditor =
        event(217, name).put(G.a(byteArrayOf(), byteArrayOf()), timestamp)
            .put(G.a(byteArrayOf(), byteArrayOf()), url)
            .putInt(G.a(byteArrayOf(), byteArrayOf()), failCount)

    /** As [editWithValues], with the time of the result. */
    fun editWithTimestamp(name: String, timestamp: String, url: String, failCount: Int): EventEditor =
        editWithValues(name, timestamp, url, failCount).put(G.a(byteArrayOf(), byteArrayOf()), Clock.currentTime())

    companion object {
        private val lazyInstance = lazy { AppEventRecorder() }

        @JvmStatic
        val instance: AppEventRecorder
            // instance and getInstance return the same lazily created recorder.
            @JvmName("instance") get() = lazyInstance.value

        @JvmStatic
        fun getInstance(): AppEventRecorder = lazyInstance.value

        /** An event of the app's own that the caller fills and commits. */
        @JvmStatic
        fun openEditor(): EventEditor = getInstance().event(113, G.a(byteArrayOf(), byteArrayOf()))
    }
}
