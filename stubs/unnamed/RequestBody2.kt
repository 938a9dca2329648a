// Stands in for Ktor's OutgoingContent (the pieces also call it OutgoingBody), with NoContent and ReadChannelContent.
package unnamed

import io.ktor.http.ContentType

abstract class RequestBody2 {
    open val contentLength: Long? get() = null
    open val contentType: ContentType? get() = null

    abstract class CallAwaiter : RequestBody2() {
        open fun getLength(): Long? = null
    }

    abstract class ChannelBody : RequestBody2() {
        abstract fun readFrom(): ByteReadChannel
    }
}
