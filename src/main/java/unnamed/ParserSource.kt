/*
 * Key order is kept by the LinkedHashMap. Nested values stay org.json objects, and malformed text
 * throws JSONException from the constructor.
 */
package unnamed

import org.json.JSONObject

/** Parses a JSON object text into a map of its top-level entries. */
class ParserSource {
    fun parse(text: String): Map<String, Any?> {
        val json = JSONObject(text)
        val map = LinkedHashMap<String, Any?>()
        json.keys().forEach { map[it] = json.opt(it) }
        return map
    }
}
