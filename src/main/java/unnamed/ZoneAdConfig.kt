/*
 * Holds one zone's ad configuration: the request, its identifiers and texts, and when it was
 * loaded. isExpired checks loadTime against the shared CacheDuration value and logs the check.
 */
package unnamed

class ZoneAdConfig {
    var listener: AdLink? = null
    var configId: String? = null
    var payload: Any? = null
    var adRequest: AdUnitConfigs? = null
    var loadTime = 0L
    var cacheTtl = 0L
    /**
     * The string fields start as empty strings rather than null, so readers need no null checks.
     * Only configId, payload, listener and adRequest can be null.
     */
    var adId = ""
    var adUrl = ""
    var adTag: String = ""
    var adSlot: String = ""
    var adType: String = ""
    /**
     * Nullable, even though it starts at 0.
     */
    var retryCount: Int? = 0

    var lineItem: String = ""
    var placement: String = ""
    var requestId: String = ""

    var title: String = ""
    var description: String = ""

    /**
     * A mutable list that the class creates once; callers add to it and never replace it.
     */
    val items = mutableListOf<AdConfiguration>()

    /**
     * Computed once per instance, when the config is created.
     */
    val defaultPlacement: String = StringDecoder5.decode(byteArrayOf(), byteArrayOf())

    /**
     * Returns true once more than CacheDuration.INSTANCE.value milliseconds have passed since
     * loadTime; the cacheTtl field plays no part here. For example, with a loadTime of 1,000 and a
     * duration of 7,200,000, the config counts as expired from a current time of 7,200,001 onward.
     * A loadTime left at 0 makes any current time expired.
     */
    fun isExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        val expired = (currentTime - loadTime > CacheDuration.INSTANCE.value)
        val logMessage = buildString {
            append("Ad Config Check Expired: ")
            append("expired=").append(expired)
            append(", loadTime=").append(TimeUtils.formatDate(loadTime))
            // The logged expiry moment is loadTime plus the same duration the comparison above
            // uses.
            append(", expiredTime=").append(TimeUtils.formatDate(loadTime + CacheDuration.INSTANCE.value))
        }
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), logMessage)
        return expired
    }
}
