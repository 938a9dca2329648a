package unnamed

import android.content.Context
import okio.internal.D
import okio.internal.G
import okio.internal.I
import okio.internal.M
import okio.internal.d
import okio.internal.n
import okio.internal.o
import okio.internal.p
import okio.internal.q

class EventTrackerHolder private constructor() {
    @JvmField
    val eventQueue = d()

    @JvmField
    var enabled = false

    // Turns tracking on and sets up the components that report the queued events.
    fun init(context: Context) {
        enabled = true
        val request = ApiRequest.builder()
            .url(G.a.decode(byteArrayOf(), byteArrayOf()))
            .timeout(G.a.decode(byteArrayOf(), byteArrayOf()).toInt())
            .setDebug((M.a(D.b) as D).r())
            .build()

        AdRevenueTracker.initialize(context, request)

        eventQueue.a(q())

        SessionTracker.getInstance().register(context)

        val cache = p.a().value as p
        cache.a = context
        o.b.a(context)
        cache.e()

        (I.a().value as I).k()
        AppStatsManager.init(context)

        PrefsStore.putTimestamp(G.a.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        PrefStore2.getInstance().saveInstallVersion(G.a.decode(byteArrayOf(), byteArrayOf()))
    }

    fun track(event: AnalyticsEvent): TrackableEvent {
        if (enabled) {
            eventQueue.a(event)
        }
        return event
    }

    fun submit(item: n) {
        if (enabled) {
            eventQueue.a(item)
        }
    }

    fun enqueue(event: AnalyticsEvent): TrackableEvent {
        if (enabled) {
            eventQueue.b(event)
        }
        return event
    }

    fun trackEvent(category: Int, code: Int, value: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                category,
                code,
                value
            )
        )
    }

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
                219,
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
                512,
                id
            )
        )
    }

    fun trackWarning(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                2,
                112,
                id
            )
        )
    }

    fun trackError(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                2,
                113,
                id
            )
        )
    }

    fun trackInstall(id: String): TrackableEvent {
        return enqueue(
            AnalyticsEvent(
                1,
                513,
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
                217,
                id
            )
        )
    }

    companion object {
        @JvmField
        val TAG: String = G.a(byteArrayOf(), byteArrayOf())

        private val instance: EventTrackerHolder by lazy { EventTrackerHolder() }

        fun getInstance(): EventTrackerHolder = instance
    }
}
