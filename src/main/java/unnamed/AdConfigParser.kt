/*
 * Turns a server ad-config JSON string into a ZoneAdConfig. parseAdInfo reads an outer JSON
 * object, decrypts one of its string fields with CryptoHelper, and parses the decrypted text as
 * the inner payload that supplies most fields. When the payload holds a request-settings object,
 * it builds one AdUnitConfigs from it and passes that to parseAdUnit for each array entry,
 * collecting the non-null results. The load time is kept in PrefStore under a key prefixed by str,
 * so a non-cached parse must run before a cached one can read a saved time. Any exception yields
 * null.
 */
package unnamed

import org.json.JSONObject

object AdConfigParser {
    /**
     * 解析广告配置json
     *
     * @param optString 广告配置json
     * @return 解析出的配置，失败时返回null
     */
    fun parseAdInfo(optString: String, str: String, cached: Boolean = false): ZoneAdConfig? {
        try {
            // An empty input returns null before any parsing, the same result a parse failure
            // gives.
            if (optString.isEmpty()) return null
            val jSONObject = JSONObject(optString)
            val str2 = jSONObject.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            // Falls back to the device's current time when the outer object lacks this field; the
            // value ends up in cacheTtl, not in loadTime.
            val currentTime = jSONObject.optLong(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
            // Decryption uses the shared CryptoHelper.iv; a failure here, or decrypted text that
            // is not a JSON object on the next line, is caught below and returns null.
            val d = CryptoHelper.decrypt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), CryptoHelper.iv, str2)
            val jSONObject2 = JSONObject(d)
            // 读取已保存的缓存时间，或记录本次时间
            val cachedTime: Long
            // With cached true, the stored time is read and 0L comes back if none was ever saved;
            // otherwise the current time is stored, so each non-cached parse resets the time that
            // later cached parses report.
            if (cached) {
                cachedTime = PrefStore.getLong(str + "ad_config_cache_time", 0L, true)
            } else {
                cachedTime = System.currentTimeMillis()
                PrefStore.putLong(str + "ad_config_cache_time", cachedTime, true)
            }

            AdLogger.debug(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "ad config cacheTime=${TimeUtils.formatDate(cachedTime)} serverTime=${TimeUtils.formatDate(currentTime)} :$jSONObject2")
            val adConfig = ZoneAdConfig()
            adConfig.loadTime = cachedTime
            adConfig.configId = jSONObject.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "")
            adConfig.payload = jSONObject2
            // cacheTtl receives the time read from the outer object (or the device time fallback),
            // a timestamp rather than a duration.
            adConfig.cacheTtl = currentTime
            adConfig.adId = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adUrl = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adTag = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adSlot = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adType = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            // optInt yields 0 when the key is missing or not numeric, so an absent retry count
            // reads as 0.
            adConfig.retryCount = jSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.lineItem = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.placement = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.requestId = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            var optString2 = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.title = optString2
            optString2 = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.description = optString2
            val optJSONObject = jSONObject2.optJSONObject(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            // Without this object the listener is left unset.
            if (optJSONObject != null) {
                // 把链接解析出来，存入对象内部
                val adLink = AdLink(optJSONObject.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf())), optJSONObject.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf())))
                adConfig.listener = adLink
            }
            /*
             * 服务端 adRequest
             * */
            val optJSONObject2 = jSONObject2.optJSONObject(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            // The request settings and the whole unit list are parsed only when this object
            // exists; without it adRequest is not set and no items are added.
            if (optJSONObject2 != null) {

                // Read from the payload itself rather than from the request object like the flags
                // below; only the value 1 counts as true, and a missing key means false.
                val adState: Boolean = jSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0) == 1
                // Defaults differ per key: a missing parallel flag reads as 1 (true), and missing
                // skippable or splash values read as 1, while keys read without a default become
                // 0, 0L or an empty string.
                val requestParallel: Boolean = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 1) == 1
                val reqAfterCls: Boolean = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0) == 1
                val maxWtfStrategy: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 31000)
                val reqMaxT: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 999)
                val reqMaxTAux: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val forceLoadingT: Long = optJSONObject2.optLong(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val reqTimeout: Long = optJSONObject2.optLong(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val bigoHostRules: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val bigoSkippable: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 1)
                val reqAutoT: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val reqAfterClsPart1: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val reqAfterClsPart2: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val fnRecentC: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 80)
                val fnClickR: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 10)
                val fnClickRPart2: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 30)
                val fnClickRPart3: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 5)
                val fnClickRPart4: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val fnClickRPart5: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val fnClickRPart6: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val bigoSplashHa: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 1)
                val bigoSplashHaPart2: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0)
                val amazonAppId: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val amazonSlotId: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                //adRequest
                val adRequest = AdUnitConfigs(adState, reqMaxT, reqMaxTAux, forceLoadingT, reqTimeout, requestParallel, bigoHostRules, bigoSkippable, reqAutoT, reqAfterCls, reqAfterClsPart1, reqAfterClsPart2, fnRecentC, fnClickR, fnClickRPart2, fnClickRPart3, fnClickRPart4, fnClickRPart5, fnClickRPart6, bigoSplashHa, bigoSplashHaPart2, maxWtfStrategy, amazonAppId, amazonSlotId)
                adConfig.adRequest = adRequest
                // 广告配置
                val optJSONArray = jSONObject2.optJSONArray(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                if (optJSONArray != null) {
                    val length: Int = optJSONArray.length()
                    // Every unit shares the same adRequest object; units for which parseAdUnit
                    // returns null, such as ones with no object-valued key, are skipped.
                    for (i in 0 until length) {
                        val adUnitConfig: AdConfiguration? = parseAdUnit(adRequest, optJSONArray.optJSONObject(i))
                        if (adUnitConfig != null) {
                            adConfig.items.add(adUnitConfig)
                        }
                    }
                }
            }
            return adConfig
        } catch (e: Exception) {
            AdLogger.error(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "json to adinfo fail: " + e.message)
            return null
        }
    }

    /**
     * Builds an AdConfiguration from the first key of jsonObject whose value is a JSON object,
     * using that key as the name. It returns at that first match, so any later keys are ignored,
     * and it returns null when no key holds an object.
     */
    fun parseAdUnit(adRequest: AdUnitConfigs, jsonObject: JSONObject): AdConfiguration? {
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val adUnitJson = jsonObject.optJSONObject(key) ?: continue
            val adUnitConfig = AdConfiguration()
            adUnitConfig.adUnitConfigs = adRequest
            adUnitConfig.name = key
            adUnitConfig.type = adUnitJson.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adUnitConfig.sourceName = adUnitJson.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))

            // Each object in this array becomes an AdItem with a string defaulting to empty and a
            // double defaulting to 0.0; elements that are not objects are skipped.
            val optJSONArray = adUnitJson.optJSONArray(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            if (optJSONArray != null) {
                for (i in 0 until optJSONArray.length()) {
                    val jsonObject2 = optJSONArray.optJSONObject(i)
                    if (jsonObject2 != null) {
                        val adUnitItem = AdItem(jsonObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), ""), jsonObject2.optDouble(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0.0))
                        adUnitConfig.items.add(adUnitItem)
                    }
                }
            }

            val extras: JSONObject? = adUnitJson.optJSONObject(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            if (extras != null) {
                val extrasKeys = extras.keys()
                while (extrasKeys.hasNext()) {
                    val valueKey = extrasKeys.next()
                    // optString turns non-string values into text; values that come out empty are
                    // dropped, so a key mapped to an empty string never reaches extras.
                    val value = extras.optString(valueKey)
                    if (value.isNotEmpty()) {
                        adUnitConfig.extras.put(valueKey, value)
                    }
                }
            }

            return adUnitConfig
        }
        return null
    }

}
