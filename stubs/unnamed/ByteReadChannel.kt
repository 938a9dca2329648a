// Stands in for Ktor's ByteReadChannel.
package unnamed

import java.io.InputStream

interface ByteReadChannel {
    // All bytes once the writer has closed the channel.
    suspend fun readRemaining(): InputStream
}
