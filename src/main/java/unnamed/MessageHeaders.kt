/*
 * Extension helpers that read and write the Content-Type and Content-Length headers on HttpRequest
 * and HttpMessage. Each read parses the header again with ktor's ContentType.
 */
package unnamed

import java.nio.charset.Charset
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.charset

fun HttpRequest.getCharset(): Charset? {
    // Returns null when there is no Content-Type header or when it names no charset.
    return contentType?.let { it.charset() }
}

val HttpRequest.contentLength: Long?
    get() {
        val lengthStr = headers().get(HttpHeaders.ContentLength)
        if (lengthStr != null) {
            // A header that is not a number makes toLong throw NumberFormatException rather than
            // return null.
            return lengthStr.toLong()
        }
        return null
    }

val HttpRequest.contentType: ContentType?
    get() {
        val contentType = headers().get(HttpHeaders.ContentType)
        if (contentType != null) {
            return ContentType.parse(contentType)
        }
        return null
    }

val HttpMessage.contentType: ContentType?
    get() {
        val contentType = headers().get(HttpHeaders.ContentType)
        if (contentType != null) {
            return ContentType.parse(contentType)
        }
        return null
    }

fun HttpMessage.setContentType(type: ContentType) {
    headers().set(HttpHeaders.ContentType, type.toString())
}
