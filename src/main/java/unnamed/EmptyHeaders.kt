/*
 * A header map with no content: value lookups give null, entries and names are empty, and it
 * reports itself as loaded and empty.
 */
package unnamed

import unnamed.DefaultStringListMap as Headers

object EmptyHeaders : Headers {

    override fun get(key: String) = super.get(key)

    override fun getValues(name: String) = null

    override fun entries() = emptySet<Map.Entry<String, List<String>>>()

    override fun names() = emptySet<String>()

    override fun isLoaded() = true
    override val isEmpty = true

    override fun forEach(action: (String, List<String>) -> Unit) = super.forEach(action)

    override fun toString() = "Headers ${entries()}"
}
