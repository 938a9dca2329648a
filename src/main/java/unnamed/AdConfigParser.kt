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
            if (optString.isEmpty()) return null
            val jSONObject = JSONObject(optString)
            val str2 = jSONObject.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            val currentTime = jSONObject.optLong(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
            val d = CryptoHelper.decrypt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), CryptoHelper.iv, str2)
            val jSONObject2 = JSONObject(d)
            // 读取已保存的缓存时间，或记录本次时间
            val cachedTime: Long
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
            adConfig.cacheTtl = currentTime
            adConfig.adId = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adUrl = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adTag = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adSlot = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.adType = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.retryCount = jSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.lineItem = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.placement = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.requestId = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            var optString2 = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.title = optString2
            optString2 = jSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            adConfig.description = optString2
            val optJSONObject = jSONObject2.optJSONObject(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            if (optJSONObject != null) {
                // 把链接解析出来，存入对象内部
                val adLink = AdLink(optJSONObject.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf())), optJSONObject.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf())))
                adConfig.listener = adLink
            }
            /*
             * 服务端 adRequest
             * */
            val optJSONObject2 = jSONObject2.optJSONObject(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            if (optJSONObject2 != null) {

                val z: Boolean = jSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0) == 1
                val z2: Boolean = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 1) == 1
                val z3: Boolean = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0) == 1
                val optInt4: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 31000)
                val optInt5: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 999)
                val optInt6: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt8: Long = optJSONObject2.optLong(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt9: Long = optJSONObject2.optLong(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt11: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt12: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 1)
                val optInt13: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt14: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt10: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt15: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 80)
                val optInt16: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 10)
                val optInt17: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 30)
                val optInt18: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 5)
                val optInt19: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt20: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt21: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optInt22: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 1)
                val optInt23: Int = optJSONObject2.optInt(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0)
                val optString3: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                val optString4: String = optJSONObject2.optString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                //adRequest
                val adRequest = AdUnitConfigs(z, optInt5, optInt6, optInt8, optInt9, z2, optInt11, optInt12, optInt13, z3, optInt14, optInt10, optInt15, optInt16, optInt17, optInt18, optInt19, optInt20, optInt21, optInt22, optInt23, optInt4, optString3, optString4)
                adConfig.adRequest = adRequest
                // 广告配置
                val optJSONArray = jSONObject2.optJSONArray(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                if (optJSONArray != null) {
                    val length: Int = optJSONArray.length()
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
