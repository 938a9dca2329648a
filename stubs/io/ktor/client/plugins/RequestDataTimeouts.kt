// Stands in for Ktor's SocketTimeoutException(request, cause) for the pieces' own HttpRequestData.
@file:JvmName("RequestDataTimeouts")

package io.ktor.client.plugins

fun SocketTimeoutException(request: unnamed.HttpRequestData, cause: Throwable? = null): java.net.SocketTimeoutException =
    java.net.SocketTimeoutException("Socket timeout has expired [url=${request.url}, socket_timeout=unknown] ms").apply {
        initCause(cause)
    }
