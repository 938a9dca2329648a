// Stands in for Ktor's call base class as DelegatingCall overrides it.
package unnamed

import io.ktor.util.Attributes
import kotlinx.coroutines.CoroutineScope

abstract class ApplicationCallBase : CoroutineScope {
    abstract val call: CoroutineHost
    abstract val content: ByteReadChannel
    abstract val attributes: Attributes
    abstract val parameters: Parameters
    abstract val request: HttpMessage
    abstract val response: HttpMessage
    abstract val version: HttpProtocol
}
