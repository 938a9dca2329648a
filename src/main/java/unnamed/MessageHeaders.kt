package unnamed

import java.nio.charset.Charset
import io.ktor.http.ContentType as MediaType2

fun HttpRequest.getCharset(): Charset? {
    return contentType?.let { MediaTypeCharsets.getCharset(it) }
}

val HttpRequest.contentLength: Long?
    get() {
        val lengthStr = headers().get(HeaderNames.contentLength())
        if (lengthStr != null) {
            return lengthStr.toLong()
        }
        return null
    }

val HttpRequest.contentType: MediaType2?
    get() {
        val contentType = headers().get(HeaderNames.contentType())
        if (contentType != null) {
            return MediaType2.parse(contentType)
        }
        return null
    }

val HttpMessage.contentType: MediaType2?
    get() {
        val contentType = headers().get(HeaderNames.contentType())
        if (contentType != null) {
            return MediaType2.parse(contentType)
        }
        return null
    }

fun HttpMessage.setContentType(type: MediaType2) {
    headers().set(HeaderNames.contentType(), type.toString())
}
