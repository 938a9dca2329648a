package unnamed

import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import unnamed.DefaultStringListMap as Headers

/**
 * A copy of the response whose body is the bytes held in memory; the other properties come from origin.
 */
class ByteArrayHttpResponse(
    override val call: HttpClientCall,
    body: ByteArray,
    origin: HttpResponse
) : HttpResponse() {
    private val job = newJob()
    override val requestTime: GMTDate = origin.requestTime
    override val version: HttpProtocol = origin.version

    override val content: ByteReadChannel = ByteReadChannels.fromBytes(body)

    override val headers: Headers = origin.headers

    override val coroutineContext = origin.coroutineContext.plus(job)

    override val status: HttpStatusCode = origin.status
    override val responseTime: GMTDate = origin.responseTime
}
