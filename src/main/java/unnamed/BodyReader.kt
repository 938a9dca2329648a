/*
 * Reads the host's full response body into bytes and packages it with client, request and
 * response.
 */
@file:JvmName("BodyReader")

package unnamed

suspend fun readBody(host: CoroutineHost): ResponseData {

    val responseBody = host.response().content().readRemaining().readBytes()

    return ResponseData(
        host.client(),
        host.request(),
        host.response(),
        responseBody
    )
}
