// Stands in for Ktor's AttributeKey(name) factory as Java pieces call it.
package unnamed

import io.ktor.util.AttributeKey

object ApiClientFactory {
    @JvmStatic
    fun create(name: String): AttributeKey<Any> = AttributeKey(name)
}
