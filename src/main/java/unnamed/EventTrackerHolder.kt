/*
 * Routes analytics events from across the process into one EventQueue, gated by the enabled flag.
 * init turns tracking on, builds the upload request, starts the revenue, session and stats
 * components, reloads the data cache from the database and starts the upload scheduler. Until
 * enabled is true, track, submit and enqueue drop their input, but track and enqueue still return
 * the event they were given. Every trackX helper ends in enqueue with a fixed category and code
 * pair.
 */
package unnamed

import android.content.Context
import okio.internal.CommonParamsInterceptor
import okio.internal.CoreLocator
import okio.internal.DataCache
import okio.internal.DatabaseHelper
import okio.internal.EventQueue
import okio.internal.EventUploadScheduler
import okio.internal.G
import okio.internal.JsonRecord
import okio.internal.SdkFacade

class EventTrackerHolder private constructor() {
    @JvmField
    val eventQueue = EventQueue()

    @JvmField
    var enabled = false

    // Turns tracking on and sets up the components that report the queued events.
    fun init(context: Context) {
        // Set before the remaining steps, so if one of them throws, tracking stays enabled.
        enabled = true
        val request = ApiRequest.builder()
            .url(G.a.decode(byteArrayOf(), byteArrayOf()))
            .timeout(G.a.decode(byteArrayOf(), byteArrayOf()).toIntOrNull() ?: 0)
            .setDebug(CoreLocator.find(SdkFacade.Key).isDebug())
            .build()

        AdRevenueTracker.initialize(context, request)

        eventQueue.addInterceptor(CommonParamsInterceptor())

        SessionTracker.instance.register(context)

        val cache = DataCache.getInstance()
        cache.init(context)
        DatabaseHelper.getInstance(context)
        // Reloading runs after both the cache and the database helper are set up with the context.
        cache.reloadFromDb()

        EventUploadScheduler.getInstance().init()
        AppStatsManager.init(context)

        // Stores the current time in milliseconds.
        PrefsStore.putTimestamp(G.a.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        AppEventRecorder.getInstance().saveInstallVersion(G.a.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * track passes the event to send, while enqueue passes it to bind. Both return the same object
     * whether or not it was queued.
     */
    fun track(event: AnalyticsEvent): TrackableEvent {
        if (enabled) {
            eventQueue.send(event)
        }
        return event
    }

    /**
     * Unlike track and enqueue, this returns nothing, so the caller cannot tell whether the record
     * was stored.
     */
    fun submit(item: JsonRecord) {
        if (enabled) {
            eventQueue.store(item)
        }
    }

    fun enqueue(event: AnalyticsEvent): TrackableEvent {
        if (enabled) {
            eventQueue.bind(event)
        }
        return event
    }

    /**
     * Generic form used by the fixed helpers below. For example, trackOpen(id) becomes
     * enqueue(AnalyticsEvent(1, 217, id)).
     */
    fun trackEvent(category: Int, code: Int, value: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                category,
                code,
                value
            )
        )
    }

    /**
     * Category 1, code 218, with uid as the value.
     */
    fun trackAdRevenue(uid: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                218,
                uid
            )
        )
    }

    fun trackAdImpression(uid: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                512,
                uid
            )
        )
    }

    fun trackAdClick(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                511,
                id
            )
        )
    }

    fun trackAdError(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                513,
                id
            )
        )
    }

    fun trackWarning(id: String): TrackableEvent {
        // Uses category 2 like trackError, but with code 113 instead of 112.
        return enqueue(
            AnalyticsEvent(
                2,
                113,
                id
            )
        )
    }

    fun trackError(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                2,
                112,
                id
            )
        )
    }

    fun trackInstall(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                216,
                id
            )
        )
    }

    fun trackUninstall(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                216,
                id
            )
        )
    }

    fun trackAdEvent(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                511,
                id
            )
        )
    }

    fun trackOpen(id: String): TrackableEvent = trackEvent(1, 217, id)

    fun trackSession(id: String): TrackableEvent = trackEvent(1, 219, id)

    /** Logs an event record as it is uploaded. */
    fun recordLog(record: JsonRecord) {
        // Logs whether or not tracking is enabled.
        AppLogger.logTrackerDebug(TAG, "upload event: ${record.json}")
    }

    companion object {
        @JvmField
        val TAG: String = G.a(byteArrayOf(), byteArrayOf())

        @get:JvmName("lazyInstance")
        private val instance: EventTrackerHolder by lazy { EventTrackerHolder() }

        fun getInstance(): EventTrackerHolder = instance

        /**
         * lazyOf wraps an already created value, so calling this forces the instance to be built.
         */
        fun getInstanceLazy(): Lazy<EventTrackerHolder> = lazyOf(instance)
    }
}
