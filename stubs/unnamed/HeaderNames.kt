// Stands in for Ktor's HttpHeaders names as the pieces read them.
package unnamed

import io.ktor.http.HttpHeaders

object HeaderNames {
    val contentLength: String = HttpHeaders.ContentLength
    val contentType: String = HttpHeaders.ContentType

    fun contentLength(): String = contentLength

    fun contentType(): String = contentType
}
