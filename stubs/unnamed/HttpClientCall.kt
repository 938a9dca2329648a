// Stands in for Ktor's HttpClientCall as the response pieces use it.
package unnamed

interface HttpClientCall {
    val response: HttpResponse

    fun wrapWithContent(content: ByteReadChannel): HttpClientCall
}
