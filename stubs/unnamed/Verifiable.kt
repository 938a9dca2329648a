// Stands in for Ktor's ByteWriteChannel (also called WriteChannel): verify(cause) closes it.
package unnamed

interface Verifiable {
    fun verify(cause: Throwable?): Boolean
}
