/*
 * Wraps a byte channel so that errors whose root cause is a java.net socket timeout become Ktor's
 * SocketTimeoutException for the request, while other errors pass unchanged.
 */
@file:JvmName("TimeoutExceptionMapper")

package unnamed

import java.net.SocketTimeoutException

fun mapTimeoutExceptions(request: HttpRequestData): ByteChannel {
    return byteChannelWithMappedExceptions {
        when (it?.rootCause()) {
            is SocketTimeoutException -> io.ktor.client.plugins.SocketTimeoutException(request, it)
            else -> it
        }
    }
}
