/*
 * Contract returning a TrackableEvent for event codes 216, 219 and 512, each built from a message.
 */
package okio.internal

import unnamed.TrackableEvent

/** The statistics events the app's code starts by event code. */
interface EventTracker {
    fun trackEvent216(message: String): TrackableEvent

    fun trackEvent219(message: String): TrackableEvent

    fun trackEvent512(message: String): TrackableEvent
}
