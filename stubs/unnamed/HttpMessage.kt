// Stands in for Ktor's HttpMessage as the pieces use it.
package unnamed

interface HttpMessage {
    fun headers(): MutableStringListMap

    fun content(): ByteReadChannel
}
