package unnamed

import kotlin.coroutines.CoroutineContext
import io.ktor.util.Attributes

/**
 * Serves [content] in place of the original one and delegates all other members
 * to [origin].
 */
class DelegatingCall(
    override val call: CoroutineHost,
    override val content: ByteReadChannel,
    private val origin: ApplicationCallBase
) : ApplicationCallBase() {

    override val attributes: Attributes
        get() = origin.attributes

    override val parameters: Parameters
        get() = origin.parameters

    override val coroutineContext: CoroutineContext = origin.coroutineContext
    override val request: HttpMessage
        get() = origin.request
    override val response: HttpMessage
        get() = origin.response
    override val version: HttpProtocol
        get() = origin.version
}
