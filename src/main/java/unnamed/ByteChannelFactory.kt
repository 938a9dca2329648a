package unnamed

import java.nio.ByteBuffer

/**
 * Main entry point for creating byte channels.
 */
object ByteChannelFactory {
    /**
     * Creates a new byte channel.
     */
    fun createChannel(autoFlush: Boolean = false): ByteChannel {
        return ByteChannelImpl(autoFlush)
    }

    /**
     * Wraps a range of an existing [ByteArray] into a [ByteReadChannel].
     */
    fun wrapBuffer(content: ByteArray, offset: Int, length: Int): ByteReadChannel =
        ByteChannelImpl(ByteBuffer.wrap(content, offset, length))

    /**
     * Creates a byte channel that passes every close cause through [exceptionMapper].
     */
    fun createMappedChannel(
        autoFlush: Boolean = false,
        exceptionMapper: (Throwable?) -> Throwable?
    ): ByteChannel {
        return object : ByteChannelImpl(autoFlush) {
            override fun close(cause: Throwable?): Boolean {
                return super.close(exceptionMapper(cause))
            }
        }
    }
}
