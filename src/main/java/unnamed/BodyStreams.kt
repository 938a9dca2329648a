/*
 * Gives a stream logger created lazily on first use, and an extension that wraps a ByteReadChannel
 * in a SourceInputStream tied to an optional job.
 */
package unnamed

import java.io.InputStream

private val loggerLazy = lazy { LogFactory.forClass(SourceInputStream::class.java) }
private val cacheLock = Any()
private val streamLock = Any()

fun getLogger(): StreamLogger {
    return loadLogger()
}

private fun loadLogger(): StreamLogger {
    return loggerLazy.value
}

fun ByteReadChannel.toInputStream(awaitable: Awaitable?): InputStream {
    return SourceInputStream(awaitable, this)
}
