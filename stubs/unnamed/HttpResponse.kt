// Stands in for Ktor's HttpResponse as the pieces override and read it.
package unnamed

import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import kotlinx.coroutines.CoroutineScope

abstract class HttpResponse : CoroutineScope {
    abstract val call: HttpClientCall
    abstract val status: HttpStatusCode
    abstract val version: HttpProtocol
    abstract val requestTime: GMTDate
    abstract val responseTime: GMTDate
    abstract val content: ByteReadChannel
    abstract val headers: DefaultStringListMap

    fun contentLength(): Long? = headers.get(HttpHeaders.ContentLength)?.toLong()
}
