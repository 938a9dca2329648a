/*
 * Answers two checks over a zone's network config through one shared Helper: whether a network has
 * a registered platform, and whether that network may serve an ad type.
 */
package unnamed

/** Which networks of a zone's config this build can load, and for which ad types. */
object ParamEncoder {
    @JvmField
    val helper = Helper()

    class Helper {
        // Keyed by network name. Each set lists the ad types that network may serve, compared
        // exactly as given.
        private val adTypes: Map<String, Set<String>> = mapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to setOf(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        )

        /** A network is listed when the build holds a platform for it. */
        fun isListed(networkName: String, adapterName: String): Boolean =
            AdapterRegistry.get(networkName) != null

        /** Whether the network serves the ad type; networks without a list serve every type. */
        fun isAllowed(adType: String, networkName: String): Boolean =
            adTypes[networkName]?.contains(adType) ?: true
    }
}
