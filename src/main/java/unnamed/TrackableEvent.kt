/*
 * Wraps EventEditor so the app's code can fill an event by key with `event[key] = value` and stamp
 * it with its creation time. The call order matters: markCreated records the time, and prepare
 * then writes that time into the event before it is committed. If markCreated is never called,
 * createdAt stays 0 and prepare adds nothing.
 */
package unnamed

/** A statistics event that the app's code fills by key and commits. */
open class TrackableEvent(type: Int, code: Int, name: String) : EventEditor(type, code, name) {
    /**
     * Milliseconds since the epoch, set by markCreated. A value of 0 means the event was never
     * marked.
     */
    @JvmField
    var createdAt = 0L

    /**
     * Lets Kotlin callers write `event["k"] = "v"`, which passes straight to the inherited put.
     */
    operator fun set(key: String, value: String) {
        put(key, value)
    }

    /** Marks the time the event was created. */
    fun markCreated() {
        createdAt = System.currentTimeMillis()
    }

    /** Adds the creation time before the commit. */
    fun prepare() {
        // Only a stamped event gets the field, so an unmarked one is committed without any time
        // entry; the key is whatever G.a returns for its arguments.
        if (createdAt > 0) put(okio.internal.G.a(byteArrayOf(), byteArrayOf()), createdAt)
    }
}
