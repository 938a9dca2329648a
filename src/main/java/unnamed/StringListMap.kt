/*
 * Maps names to lists of strings; get and forEach are built on getValues and entries, so
 * implementers supply only those plus isEmpty, isLoaded and names.
 */
package unnamed

interface StringListMap {
    fun entries(): Set<Map.Entry<String, List<String>>>

    fun getValues(name: String): List<String>?

    fun get(name: String): String? = getValues(name)?.firstOrNull()

    val isEmpty: Boolean

    fun isLoaded(): Boolean

    fun forEach(body: (String, List<String>) -> Unit) {
        entries().forEach { (key, values) -> body(key, values) }
    }

    fun names(): Set<String>
}
