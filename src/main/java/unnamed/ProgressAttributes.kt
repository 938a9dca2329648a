/*
 * Declares attribute keys for upload and download progress listeners, and an extension that wraps
 * a response so that reading its body reports progress to a listener.
 */
package unnamed

import io.ktor.client.content.ProgressListener
import io.ktor.util.AttributeKey

val uploadProgressListenerAttributeKey: AttributeKey<ProgressListener> = AttributeKey("UploadProgressListenerAttributeKey")

val downloadProgressListenerAttributeKey: AttributeKey<ProgressListener> = AttributeKey("DownloadProgressListenerAttributeKey")

public fun HttpResponse.withProgressListener(listener: ProgressListener): HttpResponse {
    val observedContent = content.observeProgress(coroutineContext, contentLength(), listener)
    // The receiver is left unchanged, and the result is the response of a new call carrying the
    // observed content.
    return call.wrapWithContent(observedContent).response
}
