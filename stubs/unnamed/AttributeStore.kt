// Stands in for Ktor's Attributes as the attribute-store pieces use it: values by key.
package unnamed

interface AttributeStore {
    fun <T> get(key: AttributeKey): T?

    fun getOrDefault(key: AttributeKey): Any? = get<Any>(key)

    fun remove(key: AttributeKey)

    fun put(key: AttributeKey, value: Any)

    fun contains(key: AttributeKey): Boolean

    val keys: List<AttributeKey>

    fun computeIfAbsent(key: AttributeKey, block: () -> Any): Any
}
