package okio.internal

import java.util.concurrent.CopyOnWriteArrayList
import unnamed.PrefsEditor
import unnamed.TrackableEvent

/**
 * Queue of the statistics events: an event bound with [b] is sent on its commit; [a] sends it now.
 * The interceptors accept it and fill its sections, [s] logs it, and [I] stores and uploads it.
 */
class d {
    private val interceptors = CopyOnWriteArrayList<c>()

    fun a(interceptor: c) {
        interceptors.add(interceptor)
    }

    /** Binds [event] to this queue, so that its commit sends it. */
    fun b(event: TrackableEvent): TrackableEvent {
        event.queue = this
        return event
    }

    /** Sends [event]. */
    fun a(event: PrefsEditor) {
        for (interceptor in interceptors) {
            if (!interceptor.a(event.code, event.eventName())) return
        }
        for (interceptor in interceptors) {
            interceptor.a(event.header())
            interceptor.b(event.common())
        }
        s.a(event.eventName(), event.toBundle())
        I.getInstance().commitEvent(event)
    }

    /** Stores a ready [record]. */
    fun a(record: JsonRecord) {
        DataCache.getInstance().saveData(record)
        for (interceptor in interceptors) {
            interceptor.a(record)
        }
    }
}
