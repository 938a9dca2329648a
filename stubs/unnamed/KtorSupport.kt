// Stands in for Ktor helpers the pieces call (observeProgress, toByteReadChannel, ByteChannelWithMappedExceptions),
// some under other names (decodeURLQueryComponent, appendUrlFullPath, Job()).
package unnamed

import io.ktor.client.content.ProgressListener
import io.ktor.http.ContentType
import io.ktor.http.decodeURLQueryComponent
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

// The same bytes, reporting to the listener how many were read of how many expected.
fun ByteReadChannel.observeProgress(context: CoroutineContext, contentLength: Long?, listener: ProgressListener): ByteReadChannel {
    val upstream = this
    return object : ByteReadChannel {
        override suspend fun readRemaining(): InputStream {
            // Reports once, after all bytes are read; Ktor's observable channel reports after each
            // chunk it copies.
            val bytes = upstream.readRemaining().readBytes()
            withContext(context.minusKey(Job)) { listener.onProgress(bytes.size.toLong(), contentLength) }
            return ByteArrayInputStream(bytes)
        }
    }
}

// The stream's bytes, read when the channel is read.
fun InputStream.toByteReadChannel(): ByteReadChannel {
    val stream = this
    return object : ByteReadChannel {
        override suspend fun readRemaining(): InputStream =
            withContext(Dispatchers.IO) { ByteArrayInputStream(stream.use { it.readBytes() }) }
    }
}

fun byteChannelWithMappedExceptions(exceptionMapper: (Throwable?) -> Throwable?): ByteChannel =
    ByteChannelFactory.createMappedChannel(exceptionMapper = exceptionMapper)

fun decodeComponent(text: String, start: Int, end: Int, plusIsSpace: Boolean = false): String =
    text.decodeURLQueryComponent(start, end, plusIsSpace)

// The path (with a leading slash) and, if any, the query after '?'.
fun StringBuilder.appendUrlPath(encodedPath: String, encodedQuery: String) {
    if (encodedPath.isNotBlank() && !encodedPath.startsWith("/")) append('/')
    append(encodedPath)
    // There is no trailingQuery flag, so an empty query never yields a lone '?', which Ktor's
    // appendUrlFullPath writes when that flag is set.
    if (encodedQuery.isNotEmpty()) {
        append('?')
        append(encodedQuery)
    }
}

fun newJob(): CompletableJob = Job()
