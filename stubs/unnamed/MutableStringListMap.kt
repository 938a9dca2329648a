// Stands in for Ktor's StringValuesBuilder.
package unnamed

interface MutableStringListMap {
    fun names(): Set<String>

    fun getValues(name: String): List<String>?

    fun get(name: String): String? = getValues(name)?.firstOrNull()

    fun set(name: String, values: List<String>)

    fun set(name: String, value: String) = set(name, listOf(value))
}
