/*
 * Sends asynchronous HTTP requests through OkHttp and reports each outcome to an HttpCallback,
 * either as the URL plus the whole response body as a string or as the URL plus the exception.
 * Every public method builds a fresh client with 30-second timeouts, optionally retrying on
 * connection failure and running GzipRequestInterceptor, and routes the result through
 * LoggingCallback. enqueuePost and enqueuePut go through enqueueCall, which turns a bad URL into a
 * callback failure. The other senders go through buildRequest and enqueue, where builder errors
 * are thrown to the caller instead.
 */
package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.internal.G

internal object HttpRequests {
    /**
     * Log tag passed to AppLogger.logNetDebug for every message written here.
     */
    private val tag = G.a(byteArrayOf(), byteArrayOf())

    /**
     * Uses the same timeouts as createClient, but also retries when connecting fails and adds
     * GzipRequestInterceptor to every request.
     */
    private fun createLoggingClient() = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(GzipRequestInterceptor())
            .build()

    private fun createClient() = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS).build()

    /**
     * Given headers replace the builder's whole header set; with null, no headers are set here.
     */
    private fun buildRequest(
            url: String,
            body: RequestBody,
            headers: Headers?,
            method: String
    ): Request.Builder {
        val requestBuilder = Request.Builder()
                .url(url)
                .method(method, body)
        headers?.let { requestBuilder.headers(it) }
        return requestBuilder
    }

    private fun enqueue(
            client: OkHttpClient,
            url: String,
            body: RequestBody,
            headers: Headers?,
            callback: HttpCallback,
            method: String
    ) {
        val request = buildRequest(url, body, headers, method).build()
        client.newCall(request).enqueue(LoggingCallback(callback))
    }

    private class LoggingCallback(private val callback: HttpCallback) : Callback {
        /**
         * The URL is read defensively, so the callback still hears of the failure, with an empty
         * URL if reading it throws.
         */
        override fun onFailure(call: Call, e: IOException) {
            var url = ""
            try {
                url = call.request().url.toString()
            } catch (e: Exception) {
                AppLogger.logNetDebug(tag, "enqueue onFailure error:$e")
            }
            callback.onFailure(url, e)
        }

        override fun onResponse(call: Call, response: Response) {
            var url = ""
            var body = ""
            try {
                url = call.request().url.toString()
                // Reads and consumes the whole body. If this throws, a failure is reported with
                // whatever URL was captured and the method returns, so onResponse is not called
                // for that call. HTTP error statuses are not treated as failures and reach
                // onResponse with their body.
                body = response.body?.string() ?: ""
                AppLogger.logNetDebug(tag, "onResponse() response=$response")
            } catch (e: Exception) {
                AppLogger.logNetDebug(tag, "enqueue onResponse error:$e")
                callback.onFailure(url, e)
                return
            }
            callback.onResponse(url, body)
        }
    }

    fun enqueuePost(url: String, body: RequestBody, headers: Headers?, callback: HttpCallback) {
        enqueueCall(url, headers, callback) { it.post(body) }
    }

    fun enqueuePut(url: String, body: RequestBody, headers: Headers?, callback: HttpCallback) {
        enqueueCall(url, headers, callback) { it.put(body) }
    }

    /** Enqueues the call; a URL that okhttp can't take fails through [callback], in the background as a call would. */
    private fun enqueueCall(url: String, headers: Headers?, callback: HttpCallback, method: (Request.Builder) -> Request.Builder) {
        // Only IllegalArgumentException, which Request.Builder.url throws for a malformed or
        // unsupported URL, is caught; such a request never reaches a client.
        val builder = try {
            method(Request.Builder().url(url))
        } catch (e: IllegalArgumentException) {
            ExecutorHub.execute { callback.onFailure(url, e) }
            return
        }
        headers?.let { builder.headers(it) }
        createClient().newCall(builder.build()).enqueue(LoggingCallback(callback))
    }

    fun enqueueRequest(
            url: String,
            body: RequestBody,
            headers: Headers?,
            callback: HttpCallback
    ) {
        // The method name is produced by G.a at call time and passed unchanged to sendRequest.
        sendRequest(
                url = url,
                body = body,
                headers = headers,
                callback = callback,
                method = G.a(byteArrayOf(), byteArrayOf()),
        )
    }

    fun enqueueRequestWithLogging(
            url: String,
            body: RequestBody,
            headers: Headers?,
            callback: HttpCallback
    ) {
        // Same as enqueueRequest, but sent on the retrying client with GzipRequestInterceptor.
        sendRequestWithLogging(
                url = url,
                body = body,
                headers = headers,
                callback = callback,
                method = G.a(byteArrayOf(), byteArrayOf()),
        )
    }

    /**
     * A new client is built per call, so requests sent this way share no connection pool or
     * dispatcher.
     */
    fun sendRequest(
            url: String,
            body: RequestBody,
            headers: Headers?,
            callback: HttpCallback,
            method: String
    ) {
        val client = createClient()
        enqueue(
                client = client,
                url = url,
                body = body,
                headers = headers,
                callback = callback,
                method = method,
        )
    }

    fun sendRequestWithLogging(
            url: String,
            body: RequestBody,
            headers: Headers?,
            callback: HttpCallback,
            method: String,
    ) {
        val client = createLoggingClient()
        enqueue(
                client = client,
                url = url,
                body = body,
                headers = headers,
                callback = callback,
                method = method,
        )
    }
}
