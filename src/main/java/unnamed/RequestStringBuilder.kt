/*
 * Builds the host and path text of a URL, leaving out the port when it is 0 or the protocol's
 * default: h:8080/p?q stays, while h:80/p?q over HTTP gives h/p?q.
 */
@file:JvmName("RequestStringBuilder")

package unnamed

import io.ktor.http.Url
import io.ktor.http.hostWithPort

public fun Url.toRequestString(): String = buildString {
    if (port == 0 || port == protocol.defaultPort) {
        append(host)
    } else {
        append(hostWithPort)
    }
    append(toPathString())
}

public fun Url.toPathString(): String = buildString { appendUrlPath(encodedPath, encodedQuery) }
