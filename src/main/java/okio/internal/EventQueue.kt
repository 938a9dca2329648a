/*
 * Interceptors are held in a CopyOnWriteArrayList, so adding one while send iterates is allowed.
 * send first asks every interceptor to accept, and one refusal drops the event before anything is
 * filled. Only after all accept does each interceptor, in the order added, fill the header and
 * common sections.
 */
package okio.internal

import java.util.concurrent.CopyOnWriteArrayList
import unnamed.EventEditor
import unnamed.TrackableEvent

/**
 * Queue of the statistics events: an event bound with [bind] is sent on its commit; [send] sends it now.
 * The interceptors accept it and fill its sections, [FirebaseEventLogger] logs it, and [EventUploadScheduler] stores and uploads it.
 */
class EventQueue {
    private val interceptors = CopyOnWriteArrayList<EventInterceptor>()

    fun addInterceptor(interceptor: EventInterceptor) {
        interceptors.add(interceptor)
    }

    /** Binds [event] to this queue, so that its commit sends it. */
    fun bind(event: TrackableEvent): TrackableEvent {
        event.queue = this
        return event
    }

    /** Sends [event]. */
    fun send(event: EventEditor) {
        for (interceptor in interceptors) {
            // Returns from send entirely, so a rejected event is neither logged to Firebase nor
            // committed for upload.
            if (!interceptor.accepts(event.code, event.eventName())) return
        }
        for (interceptor in interceptors) {
            interceptor.fillHeader(event.header())
            interceptor.fillCommon(event.common())
        }
        FirebaseEventLogger.logEvent(event.eventName(), event.toBundle())
        EventUploadScheduler.getInstance().commitEvent(event)
    }

    /** Stores a ready [record]. */
    fun store(record: JsonRecord) {
        // saveData runs before the interceptors are told, so onRecordStored is called after the
        // save.
        DataCache.getInstance().saveData(record)
        for (interceptor in interceptors) {
            interceptor.onRecordStored(record)
        }
    }
}
