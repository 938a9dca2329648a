// Stands in for Ktor's OutgoingContent, with NoContent and ReadChannelContent (ChannelBody).
package unnamed

import io.ktor.http.ContentType

abstract class OutgoingBody {
    open val contentLength: Long? get() = null
    open val contentType: ContentType? get() = null

    abstract class NoContent : OutgoingBody() {
        open fun getLength(): Long? = null
    }

    abstract class ChannelBody : OutgoingBody() {
        abstract fun readFrom(): ByteReadChannel
    }
}
