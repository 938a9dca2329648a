package unnamed

import java.io.InputStream
import unnamed.SourceInputStream
import unnamed.SourceInputStream as BlockingStreamAdapter

private val clientLazy = lazy { LogFactory.forClass(BlockingStreamAdapter::class.java) }
private val cacheLock = Any()
private val streamLock = Any()

fun getClient(): StreamLogger {
    return loadClient()
}

private fun loadClient(): StreamLogger {
    return clientLazy.value
}

fun ByteReadChannel.toInputStream(awaitable: Awaitable?): InputStream {
    return SourceInputStream(awaitable, this)
}
