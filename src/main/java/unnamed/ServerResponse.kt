/*
 * Turns a raw server reply into a ServerResponse. It parses the reply as JSON, reads one string
 * field and decrypts it with CryptoHelper. The decrypted text is parsed as JSON and stored back
 * into the outer object, and Details is filled from that inner object. The version, timestamp and
 * name come from the outer object, and info reuses four of the Details fields. Any exception along
 * the way is logged and parse returns null, so callers must handle a missing result.
 */
package unnamed

import org.json.JSONObject

class ServerResponse(
    private val version: Int,
    private val timestamp: Long,
    private val name: String,
    val body: String,
    val info: AttributionJson,
    val details: Details
) {
    companion object Parser {
        fun parse(raw: String): ServerResponse? {
            try {
                Logger.debug(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + raw
                )

                // Malformed input throws here, which the catch below turns into a null result.
                val ephemeral = JSONObject(raw)
                // optString yields an empty string when the key is missing, so decryption still
                // runs and any failure is caught.
                val body = ephemeral.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))

                val decrypted = CryptoHelper.decryptWithDefaults(body).also {
                    Logger.debug(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + it
                    )
                }

                val bodyJson = JSONObject(decrypted)
                // Replaces the field with the parsed inner object, so body, built by serializing
                // this object, contains the decrypted JSON.
                ephemeral.put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), bodyJson)

                // Missing keys fall back to false or an empty string, so a sparse inner object
                // still produces a Details.
                val details = bodyJson.let { json ->
                    Details(
                        flag = json.optBoolean(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), false),
                        title = json.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ""),
                        subtitle = json.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ""),
                        description = json.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ""),
                        footer = json.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ""),
                        caption = json.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
                    )
                }

                // version and timestamp default to 0 and name to an empty string when absent from
                // the outer object.
                return ServerResponse(
                    version = ephemeral.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                    timestamp = ephemeral.optLong(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), 0),
                    name = ephemeral.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ""),
                    body = ephemeral.toString(),
                    info = AttributionJson(
                        details.subtitle,
                        details.description,
                        details.footer,
                        details.caption
                    ),
                    details = details
                )

            } catch (e: Exception) {
                Logger.error(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.message
                )
                // Every failure ends here: bad JSON, failed decryption or bad decrypted JSON.
                return null
            }
        }
    }

    override fun toString(): String {
        // version, timestamp and name are private, so this string is the only way they are exposed
        // outside the class.
        return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + version +
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + timestamp +
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + name +
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + body +
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + info +
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + details +
                ")"
    }

    /**
     * Holds the fields read from the decrypted object; title is private and appears only in
     * toString.
     */
    class Details(
        val flag: Boolean,
        private val title: String,
        val subtitle: String,
        val description: String,
        val footer: String,
        val caption: String
    ) {
        override fun toString(): String {
            return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + flag +
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + title +
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + subtitle +
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + description +
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + footer +
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + caption +
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
