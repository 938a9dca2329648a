// Stands in for Ktor's StringValuesImpl: names to value lists, read only.
package unnamed

import java.util.TreeMap

open class BaseHeaders(caseInsensitiveName: Boolean, values: Map<String, List<String>>) : StringListMap {
    private val values: Map<String, List<String>> =
        if (caseInsensitiveName) TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER).apply { putAll(values) }
        else LinkedHashMap(values)

    override fun entries(): Set<Map.Entry<String, List<String>>> = values.entries

    override fun getValues(name: String): List<String>? = values[name]

    override val isEmpty: Boolean
        get() = values.isEmpty()

    // All values are held in memory.
    override fun isLoaded(): Boolean = true

    override fun names(): Set<String> = values.keys
}
