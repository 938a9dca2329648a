/*
 * Wraps an input stream so that read and skip failures are recorded instead of thrown. A failed
 * read returns -1 and a failed skip returns 0, and callers then check getException to see whether
 * a failure happened. Instances are recycled through a static pool: obtain takes a pooled one or
 * creates one and binds the stream, and release clears it and returns it to the pool. The other
 * methods delegate directly and still throw.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import com.bumptech.glide.util.Util;

public class ExceptionCatchingInputStream extends InputStream {
    /**
     * Shared free list of released instances; every access synchronizes on the queue itself
     * because it is used across threads.
     */
    private static final Queue pool = Util.createQueue(0);

    private InputStream wrapped;
    private IOException exception;

    public static ExceptionCatchingInputStream obtain(InputStream toWrap) {
        ExceptionCatchingInputStream result;
        synchronized (pool) {
            result = (ExceptionCatchingInputStream) pool.poll();
        }
        // An empty pool yields null from poll, so a fresh instance is made.
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }
        result.init(toWrap);
        return result;
    }

    ExceptionCatchingInputStream() { }

    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read() {
        // Returning -1 makes a failure look like end of stream, so only getException can tell the
        // two apart.
        try {
            return wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        try {
            return wrapped.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    /**
     * Clears the stored exception and the wrapped reference without closing the wrapped stream.
     * Until obtain binds it again, any further call on this object throws NullPointerException.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public long skip(long byteCount) {
        // A failed skip returns 0 and records the exception, so the caller sees no progress rather
        // than an error.
        try {
            return wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            return 0L;
        }
    }

    void init(InputStream wrapped) {
        this.wrapped = wrapped;
    }
}
