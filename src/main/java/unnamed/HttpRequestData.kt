/*
 * Holds one outgoing HTTP request. Engine capabilities are read from the map under
 * AttributeKeys.engineCapabilities, and requiredCapabilities is its key set, empty when no map is
 * present.
 */
package unnamed

import io.ktor.http.Headers
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import kotlinx.coroutines.Job

class HttpRequestData(
	val url: Url,
	val method: HttpMethod,
	val headers: Headers,
	val body: OutgoingContent,
	val executionContext: Job,
	val attributes: Attributes,
) {
	val requiredCapabilities: Set<AttributeKey<*>> = attributes.getOrNull(AttributeKeys.engineCapabilities)?.keys ?: emptySet()

	fun <T : Any> getCapabilityOrNull(key: AttributeKey<T>): T? {
		val capabilities = attributes.getOrNull(AttributeKeys.engineCapabilities)
		@Suppress("UNCHECKED_CAST")
		return capabilities?.get(key) as T?
	}

	/**
	 * Headers and body are left out.
	 */
	override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
