/*
 * Pass-through: resolve returns the ParserSource's map unchanged, and bad text still throws
 * JSONException.
 */
package unnamed

/** Resolves a map text through its [ParserSource]. */
class SourceResolver(private val source: ParserSource) {
    fun resolve(text: String): Map<String, Any?> = source.parse(text)
}
