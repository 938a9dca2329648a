// Stands in for Ktor's ByteWriteChannel as the pieces use it: close(cause) closes it, false if it was closed already.
package unnamed

interface ByteWriteChannel {
    fun close(cause: Throwable?): Boolean
}
