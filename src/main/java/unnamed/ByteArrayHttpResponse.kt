package unnamed

import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import unnamed.DefaultStringListMap as Headers

/**
 * 以内存中的字节作为响应体的响应副本，其余属性取自 origin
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
