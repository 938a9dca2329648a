@file:JvmName("BodyReader")

package unnamed

suspend fun readBody(host: CoroutineHost): ResponseData {

    val body = host.response()

    val source = body.content()

    val buffered =
        source.readRemaining()

    val response =
        buffered.readBytes()

    return ResponseData(
        host.client(),
        host.request(),
        host.response(),
        response
    )
}
