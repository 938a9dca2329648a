/*
 * Keeps one ad config per zone and ad type under a combined key, and fetches configs through one
 * reusable request object per key. A fetch's outcome goes through a per-key forwarder to the
 * callback registered last for that key. Configs enter the cache only through this object's own
 * onLoadSuccess.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The ad configs of the zones, one [AdConfigRequest] per zone: a config is fetched when a zone has
 * none, kept until replaced, and refetched in the background once it has expired.
 */
class AdCache private constructor() : LoadCallback {
    private val configs = ConcurrentHashMap<String, ZoneAdConfig>()
    private val requests = ConcurrentHashMap<String, AdConfigRequest>()
    private val callbacks = ConcurrentHashMap<String, LoadCallback>()
    private val requestTimes = ConcurrentHashMap<String, Long>()

    /**
     * For example, zone "z1" with type "reward" is stored under "z1_reward".
     */
    private fun key(zoneId: String, adType: String) = zoneId + "_" + adType

    /** The zone's config; with [checkExpired] an expired one reads as none. */
    @JvmOverloads
    fun findAd(zoneId: String, adType: String, checkExpired: Boolean = true): ZoneAdConfig? {
        val config = configs[key(zoneId, adType)] ?: return null
        // An expired config stays in the map; only this read hides it, and checkExpired=false
        // returns it anyway.
        return if (checkExpired && config.isExpired()) null else config
    }

    fun get(zoneId: String, adType: String, checkExpired: Boolean): ZoneAdConfig? =
        findAd(zoneId, adType, checkExpired)

    fun markRequested(zoneId: String, adType: String) {
        requestTimes[key(zoneId, adType)] = System.currentTimeMillis()
    }

    /** Fetches the zone's config through the zone's request and hands the result to [callback]. */
    fun fetchAd(zoneId: String, adType: String, current: ZoneAdConfig?, callback: LoadCallback) {
        val key = key(zoneId, adType)
        AdLogger.log(TAG, "fetch ad config, cached=${current != null}", zoneId, adType)
        // A later fetch for the same key replaces this callback, so only the newest caller hears
        // the result.
        callbacks[key] = callback
        // The request is created once per key and reused on every later fetch.
        requests.getOrPut(key) { AdConfigRequest(zoneId, adType, "", ZoneCallback(key)) }.sendRequest(false)
    }

    private inner class ZoneCallback(private val key: String) : LoadCallback {
        override fun onLoadSuccess(config: ZoneAdConfig) {
            callbacks[key]?.onLoadSuccess(config)
        }

        override fun onLoadFailed(code: Int, message: String) {
            callbacks[key]?.onLoadFailed(code, message)
        }
    }

    /** A fetched config: kept for its zone. */
    override fun onLoadSuccess(config: ZoneAdConfig) {
        AdLogger.log(TAG, "ad config updated, loadTime=${config.loadTime}", config.adId, config.adUrl)
        // Stored under the key built from the config's adId and adUrl, replacing any earlier
        // config under that key.
        configs[key(config.adId, config.adUrl)] = config
    }

    override fun onLoadFailed(code: Int, message: String) {
        AdLogger.warn(TAG, "ad config request failed code=$code msg=$message")
    }

    companion object {
        private val TAG = StringDecoder5.decode(byteArrayOf(), byteArrayOf())

        @JvmStatic
        val instance = AdCache()
    }
}
