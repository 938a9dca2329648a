// Stands in for Ktor's ByteReadChannel(ByteArray).
package unnamed

import java.nio.ByteBuffer

object ByteReadChannels {
    fun fromBytes(content: ByteArray): ByteReadChannel = ByteChannelImpl(ByteBuffer.wrap(content))
}
