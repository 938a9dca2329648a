// Stands in for Ktor's ByteReadChannel (the pieces also call it BufferedSource and ReadChannel).
package unnamed

import java.io.InputStream

interface BufferedSource2 {
    // All bytes once the writer has closed the channel.
    suspend fun readRemaining(): InputStream
}
