// Stands in for Ktor's ByteBufferChannel: bytes held until the channel is closed, then read at once.
package unnamed

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

open class ByteChannelImpl private constructor(val autoFlush: Boolean, content: ByteBuffer?) : ByteChannel {
    constructor(autoFlush: Boolean = false) : this(autoFlush, null)
    constructor(content: ByteBuffer) : this(false, content)

    private val bytes = ByteArrayOutputStream()
    private val closed = CompletableDeferred<Throwable?>()

    init {
        if (content != null) {
            val array = ByteArray(content.remaining())
            content.get(array)
            bytes.write(array)
            closed.complete(null)
        }
    }

    // Closes the channel (a cause makes readers fail); false if it was closed already.
    override fun close(cause: Throwable?): Boolean = closed.complete(cause)

    // The channel closes when the job completes, with the job's failure if any.
    override fun attachJob(job: Job) {
        job.invokeOnCompletion { cause -> close(cause) }
    }

    override suspend fun readRemaining(): InputStream {
        closed.await()?.let { throw it }
        return ByteArrayInputStream(bytes.toByteArray())
    }
}
