/*
 * Maps network and ad type names to the keys reports use, through fixed lookup tables held by one
 * shared Helper.
 */
package unnamed

/** The names the reports use for ad networks and ad types. */
object PlatformNames {
    @JvmField
    val helper = Helper()

    class Helper {
        // Looked up with the name already lower-cased, so its keys must be lower case to ever
        // match.
        private val networks: Map<String, String> = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // Keyed by the ad type exactly as given, without case folding; the event name plays no
        // part in the lookup.
        private val adTypes: Map<String, String> = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )

        /** The report key of a mediated network name; an unknown name is kept in lower case. */
        fun normalizeName(name: String): String = name.lowercase().let { networks[it] ?: it }

        /** The report name of an ad type for an event; an unknown type is kept. */
        fun resolveAlias(adType: String, eventName: String): String = adTypes[adType] ?: adType
    }
}
