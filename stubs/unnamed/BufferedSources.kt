// Stands in for Ktor's ByteReadChannel(ByteArray).
package unnamed

import java.nio.ByteBuffer

object BufferedSources {
    fun fromBytes(content: ByteArray): BufferedSource2 = ByteChannelImpl(ByteBuffer.wrap(content))
}
