package unnamed

import java.io.InputStream
import io.ktor.client.EventHub
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

// Sends an InputStream request body as a channel-backed body; other bodies are not handled here.
fun inputStreamRequestBody(mediaType: ContentType?, context: HttpRequestBuilder, body: Any): OutgoingBody? {
    if (body is InputStream) {
        return object : OutgoingBody.ChannelBody() {
            override val contentLength: Long? = context.headers.get(HttpHeaders.ContentLength)?.toLong()
            override val contentType: ContentType = mediaType ?: ContentType.Application.OctetStream

            override fun readFrom(): ByteReadChannel = body.toByteReadChannel()
        }
    }
    return null
}

// Turns bodies requested as InputStream into streams that release the collector's resources on close.
fun interceptInputStreams(eventHub: EventHub) {
    eventHub.responsePipeline.intercept(HttpResponsePipeline.Phases.parse) { typedValue ->
        val key = typedValue.key
        val value = typedValue.value
        if (value is ByteReadChannel && key.type == InputStream::class) {
            val awaitable = (host as CoroutineHost).coroutineContext[Awaitable]
            val inputStream = value.toInputStream(awaitable)
            emit(TypedValue(key, ReleasingInputStream(inputStream, this)))
        }
    }
}
