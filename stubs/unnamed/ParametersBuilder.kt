// Stands in for Ktor's ParametersBuilder.
package unnamed

class ParametersBuilder(size: Int = 8) : BaseTagBuilder(true, size) {
    fun addName(name: String, value: List<String>) = appendAll(name, value)

    fun addPair(name: String, value: String) = appendAll(name, listOf(value))

    fun build(): Parameters = Parameters(tagMap.mapValuesTo(LinkedHashMap()) { it.value.toMutableList() })
}
