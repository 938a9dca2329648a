/*
 * Wraps a map from tag names to lists of values, created through EMPTY or fromMap because the
 * constructor is private.
 */
package unnamed

public data class Tags private constructor(
    val tags: Map<String, List<String>>
) {
    companion object {
        @JvmField
        public val EMPTY: Tags = Tags(emptyMap())

        public fun fromMap(map: Map<String, List<String>>): Tags = Tags(copyOf(map))
    }
}
