// Stands in for Ktor's InputAdapter (toInputStream): a blocking InputStream over a byte channel.
package unnamed

import java.io.InputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

class SourceInputStream(private val parent: Job?, private val source: ByteReadChannel) : InputStream() {
    private val data: InputStream by lazy {
        if (parent?.isCancelled == true) throw CancellationException("The job reading this stream was cancelled")
        // Buffers the whole channel on first read, while Ktor's adapter reads it piece by piece.
        runBlocking { source.readRemaining() }
    }

    override fun read(): Int = data.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = data.read(b, off, len)

    override fun available(): Int = data.available()
}
