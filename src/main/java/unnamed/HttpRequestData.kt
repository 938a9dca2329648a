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
	val keys: Set<AttributeKey<*>> = attributes.getOrNull(AttributeKeys.allKeys)?.keys ?: emptySet()

	fun <T : Any> getAttribute(key: AttributeKey<T>): T? {
		val allKeys = attributes.getOrNull(AttributeKeys.allKeys)
		@Suppress("UNCHECKED_CAST")
		return allKeys?.get(key) as T?
	}

	override fun toString(): String = "HttpRequestData(url=$url, method=$method)"
}
