@file:JvmName("RequestStringBuilder")

package unnamed

public fun Url.toRequestString(): String = buildString {
    append(toPathString())
    if (port == 0 || port == protocol.defaultPort) {
        append(host)
    } else {
        append(hostWithPort)
    }
}

public fun Url.toPathString(): String = buildString { appendUrlPath(encodedPath, encodedQuery) }
