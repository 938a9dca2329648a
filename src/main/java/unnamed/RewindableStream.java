/*
 * Buffers an input stream so that it can be read again from its start. The constructor marks the
 * buffered stream, and each getStream call resets it to that mark before returning the same stream
 * object. Factory builds one instance per InputStream from a shared ArrayPool, and release hands
 * the buffer back through RecyclableBufferedInputStream.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class RewindableStream implements Rewinder {

    private final RecyclableBufferedInputStream bufferedStream;

    RewindableStream(InputStream bytes, ArrayPool byteArrayPool) {
        bufferedStream = new RecyclableBufferedInputStream(bytes, byteArrayPool);
        // Under the InputStream mark contract, reset is only assured to work while no more than
        // this many bytes have been read since the mark.
        bufferedStream.mark(5242880);
    }

    @Override
    public void release() {
        bufferedStream.release();
    }

    @Override
    public InputStream getStream() throws IOException {
        // Every call rewinds the one shared stream, so a stream handed out earlier is moved back
        // to the start too.
        bufferedStream.reset();
        return bufferedStream;
    }

    public static final class Factory implements Rewinder.Factory {

        private final ArrayPool byteArrayPool;

        public Factory(ArrayPool byteArrayPool) {
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        public Class getDataClass() {
            return InputStream.class;
        }

        @Override
        public Rewinder build(Object data) {
            return buildFor((InputStream) data);
        }

        public Rewinder buildFor(InputStream data) {
            return new RewindableStream(data, byteArrayPool);
        }
    }
}
