package unnamed

import java.io.InputStream

/**
 * Delegates to the wrapped stream and releases the collector's resources after the stream has been closed.
 */
class ReleasingInputStream internal constructor(internal val wrappedStream: InputStream, internal val collector: PipelineContext) :
    InputStream() {
    override fun available(): Int = wrappedStream.available()

    override fun close() {
        super.close()
        wrappedStream.close()
        (collector.host as CoroutineHost).resources.release()
    }

    override fun read(): Int = wrappedStream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = wrappedStream.read(b, off, len)
}
