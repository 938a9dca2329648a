/*
 * Holds the four attribution strings and renders them as a JSON object with one key per field.
 * getJson builds a new object on each call, so changes to a returned object never reach the
 * instance.
 */
package unnamed

import okio.internal.G
import org.json.JSONObject

/** Attribution as the app's server reports it. */
class AttributionJson(
    private val mediaSource: String,
    private val campaign: String,
    private val adGroup: String,
    private val creative: String
) {
    fun mediaSource(): String = mediaSource

    fun campaign(): String = campaign

    fun adGroup(): String = adGroup

    fun creative(): String = creative

    fun getJson(): JSONObject = JSONObject()
        .put(G.a(byteArrayOf(), byteArrayOf()), mediaSource)
        .put(G.a(byteArrayOf(), byteArrayOf()), campaign)
        .put(G.a(byteArrayOf(), byteArrayOf()), adGroup)
        .put(G.a(byteArrayOf(), byteArrayOf()), creative)

    override fun toString(): String = getJson().toString()
}
