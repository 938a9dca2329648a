// Stands in for Ktor's SavedHttpCall: a call whose response body is held in memory.
package unnamed

class ResponseData(val client: Any?, val request: HttpRequest, val response: HttpMessage, val body: ByteArray)
