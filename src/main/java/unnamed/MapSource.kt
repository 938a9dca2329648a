/*
 * Joins head, separator and tail into one text and returns the map that a SourceResolver over a
 * ParserSource reads from it.
 */
package unnamed

/** Loads a map from a JSON object text cut in two parts at a separator. */
open class MapSource {
    private val resolver = SourceResolver(ParserSource())

    /** The map of [head] + [separator] + [tail] read as one JSON object text. */
    fun loadMap(separator: String, head: String, tail: String): Map<String, Any?> =
        resolver.resolve(head + separator + tail)
}
