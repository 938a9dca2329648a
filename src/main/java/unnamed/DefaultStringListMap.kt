/*
 * Adds to StringListMap a companion whose empty property refers to EmptyHeaders.
 */
package unnamed

interface DefaultStringListMap : StringListMap {
    companion object {
        val empty: DefaultStringListMap = EmptyHeaders
    }
}
