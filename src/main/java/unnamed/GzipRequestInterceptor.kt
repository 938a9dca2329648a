/*
 * Gzip-compresses outgoing request bodies: when a body exists and the header named by G.a is
 * absent, the body is read fully into memory, compressed, and sent in a rebuilt request that sets
 * that header; all other requests pass through unchanged.
 */
package unnamed

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer
import okio.GzipSink
import okio.buffer
import okio.internal.G

class GzipRequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        if (originalRequest.body == null ||
            originalRequest.header(G.a(byteArrayOf(), byteArrayOf())) != null
        ) {
            return chain.proceed(originalRequest)
        }
        val compressedRequest = originalRequest.compressRequest()
        return chain.proceed(compressedRequest)
    }

    /**
     * 压缩request
     */
    @Throws(IOException::class)
    private fun Request.compressRequest(): Request {
        val bodyCopy = body ?: return this
        val buffer = Buffer()
        bodyCopy.writeTo(buffer)
        val compressedBody = buffer.readByteArray().gzip()
        // The new body is created with a null media type, so the original body's content type is
        // not carried over.
        return this.newBuilder()
            .header(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
            .method(method, RequestBody.create(null, compressedBody))
            .build()
    }

    /**
     * 对数据进行压缩
     */
    @Throws(IOException::class)
    private fun ByteArray.gzip(): ByteArray {
        val byteArrayOutputStream = Buffer()
        val gzipSink = GzipSink(byteArrayOutputStream).buffer()
        gzipSink.write(this)
        // Closing flushes the buffered bytes and writes the gzip trailer; reading before the close
        // would give incomplete output.
        gzipSink.close()
        return byteArrayOutputStream.readByteArray()
    }
}
