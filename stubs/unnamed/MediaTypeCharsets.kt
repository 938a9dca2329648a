// Stands in for Ktor's ContentType.charset().
package unnamed

import io.ktor.http.ContentType
import io.ktor.http.charset
import java.nio.charset.Charset

object MediaTypeCharsets {
    fun getCharset(contentType: ContentType): Charset? = contentType.charset()
}
