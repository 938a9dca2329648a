// Stands in for Ktor's StringValuesBuilderImpl: names to value lists, with hooks to check each name and value.
package unnamed

import java.util.TreeMap

open class BaseTagBuilder(caseInsensitiveName: Boolean = false, size: Int = 8) : MutableStringListMap {
    val tagMap: MutableMap<String, MutableList<String>> =
        if (caseInsensitiveName) TreeMap(String.CASE_INSENSITIVE_ORDER) else LinkedHashMap(size)

    open fun addName(name: String) {}

    open fun addValue(value: String) {}

    override fun names(): Set<String> = tagMap.keys

    override fun getValues(name: String): List<String>? = tagMap[name]

    override fun set(name: String, values: List<String>) {
        addName(name)
        values.forEach { addValue(it) }
        tagMap[name] = values.toMutableList()
    }

    protected fun appendAll(name: String, values: Iterable<String>) {
        val list = tagMap.getOrPut(name) {
            addName(name)
            mutableListOf()
        }
        values.forEach {
            addValue(it)
            list.add(it)
        }
    }
}
