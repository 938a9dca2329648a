/*
 * Wraps a ByteChannelImpl and keeps the SessionState current at construction.
 */
package unnamed

class ChannelClient(private val channel: ByteChannelImpl) {
    private var sessionState = SessionState.get()
}
