/*
 * Wraps an AdMob-loaded ad so that the network that actually served it can be identified and its
 * paid events turned into revenue records. onAdmobLoad reads the loaded adapter's class name and
 * credentials bundle from the response. It derives subSource through getAdmobSubAdSource, then
 * sourceId from that through getRealSourceId, and realSourceName through getSourceId. onPaidEvent
 * converts the micro-unit value into revenue and eCPM, hands it to the base class and the
 * listener, saves placement, experiment and adapter data through saveAdInfo, and reports income.
 * The load-age checks only make sense after markLoadTime has been called with an epoch-millisecond
 * time.
 */
package unnamed

import android.os.Bundle
import com.google.ads.mediation.bigoads.BigoAdsCustomEvent
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Besides the paid-event callback, the overrides getDescription, getTag and getName at the end
 * return subSource, sourceId and realSourceName.
 */
abstract class AdmobAdWrapper(
    adContext: AdContext,
    slot: String,
    adLoader: AdPlatform,
) : AdBaseAdapter(
    adContext,
    slot,
    StringCodec.decode(byteArrayOf(), byteArrayOf()),
    adLoader,
),
    OnPaidEventListener,
    AdSourceProvider {

    // ================== 常量 ==================
    // 广告来源映射
    val subSourceMap: Map<String, String> = mapOf(
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
        StringCodec.decode(byteArrayOf(), byteArrayOf()) to StringCodec.decode(byteArrayOf(), byteArrayOf()),
    )

    /**
     * getSourceId tries these bundle keys in this order, and the first key holding a non-empty
     * string decides its result.
     */
    val sourceId1 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId2 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId3 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId4 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId5 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId6 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId7 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId8 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    val sourceId9 = StringCodec.decode(byteArrayOf(), byteArrayOf())
    /**
     * getAdmobSubAdSource compares the value stored under this credentials-bundle key with the
     * Bigo custom event's canonical class name.
     */
    val mAdapterClassName = StringCodec.decode(byteArrayOf(), byteArrayOf())

    // ================== 基础属性 ==================
    var responseInfo: ResponseInfo? = null   // 广告响应
    /**
     * While this stays 0, isLoadedCacheValid measures the age from the epoch, so it returns false
     * for any realistic hour count.
     */
    var loadTime: Long = 0L                 // 缓存加载时间
    /**
     * Only onAdmobLoad fills these fields, so the getters and the extra data report these empty
     * defaults until a response has been parsed.
     */
    var adapterResponseInfo: AdapterResponseInfo? = null
    var adapterClassName: String = ""
    var subSource: String = ""
    var sourceId: String = ""
    var realSourceName: String = ""

    // ================== 缓存检查 ==================

    /** 保存广告信息 */
    fun saveAdInfo() {
        // 子类提供的附加数据
        val mapDatas = extraData
        // If the store is null, the !! throws a NullPointerException, which aborts the save before
        // any value is written.
        val prefs = PrefsStore.open(512, StringCodec.decode(byteArrayOf(), byteArrayOf()))!!

        // 核心配置参数存储
        prefs.putString(StringCodec.decode(byteArrayOf(), byteArrayOf()), PrefKeys.placementIdValue())
        prefs.putString(StringCodec.decode(byteArrayOf(), byteArrayOf()), PrefKeys.placementNameValue())
        prefs.putString(StringCodec.decode(byteArrayOf(), byteArrayOf()), StringCodec.decode(byteArrayOf(), byteArrayOf()))
        // The experiment ids are read when the save happens, so each save records the values
        // current at that paid event.
        prefs.putString(StringCodec.decode(byteArrayOf(), byteArrayOf()), ExperimentDataManager.experimentProcessingId)
        prefs.putString(StringCodec.decode(byteArrayOf(), byteArrayOf()), ExperimentDataManager.experimentGroupProcessingId)

        // 动态数据映射遍历
        mapDatas?.let { mapData ->
            mapData.keys.forEach { key ->
                val value = mapData[key]!!
                // The !! above cannot fail, because each key comes from the same map and its
                // values are non-null Strings.
                prefs.putString(key, value)
            }
        }
    }

    /**
     * Falls back in a fixed order: the nine sourceId keys, then a field of a JSON string in the
     * bundle, then a fixed value. A null bundle makes every lookup yield an empty string, so the
     * result comes straight from the fixed value.
     */
    fun getSourceId(bundle: Bundle?): String {
        var sourceIdValue = bundle?.getString(sourceId1, "") ?: ""
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId2, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId3, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId4, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId5, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId6, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId7, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId8, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            sourceIdValue = bundle?.getString(sourceId9, "") ?: ""
        }
        if (sourceIdValue.isEmpty()) {
            val bundleStr = bundle?.getString(StringCodec.decode(byteArrayOf(), byteArrayOf()))
            // Only a non-empty string is parsed. Malformed JSON makes the JSONObject constructor
            // throw JSONException, which is not caught here, so it propagates out of onAdmobLoad.
            val json = bundleStr?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
            // optString returns an empty string when the key is absent, so JSON without that key
            // still reaches the fixed value below.
            sourceIdValue = json?.optString(StringCodec.decode(byteArrayOf(), byteArrayOf())) ?: ""
        }

        if (sourceIdValue.isEmpty()) {
            return StringCodec.decode(byteArrayOf(), byteArrayOf())
        }

        return sourceIdValue
    }

    /**
     * A null response is only logged and parsing continues. adapterClassName becomes empty, the
     * bundle is null, and realSourceName takes getSourceId's fixed value.
     */
    fun onAdmobLoad(responseInfo: ResponseInfo?) {
        this.responseInfo = responseInfo
        if (this.responseInfo == null) {
            AdLogger.error(
                StringCodec.decode(byteArrayOf(), byteArrayOf()),
                "onAdmobLoad unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.placementId}, responseInfo is null"
            )
        }

        this.adapterResponseInfo = this.responseInfo?.loadedAdapterResponseInfo
        this.adapterClassName = this.adapterResponseInfo?.adapterClassName ?: ""
        val bundle = this.adapterResponseInfo?.credentials
        // subSource must be set before sourceId, because getRealSourceId maps it; realSourceName
        // comes from the bundle on its own.
        this.subSource = getAdmobSubAdSource(adapterClassName, bundle)
        this.realSourceName = getSourceId(bundle)
        this.sourceId = getRealSourceId(subSource)

        AdLogger.debug(
            StringCodec.decode(byteArrayOf(), byteArrayOf()),
            "admob-parseAdData unitId=${getUnitId()} [subSource=${this.subSource}] [sourceId=${this.sourceId}] [placementId=${this.realSourceName}], credentials-bundle=$bundle"
        )
        AdLogger.debug(StringCodec.decode(byteArrayOf(), byteArrayOf()), "admob-loadedData:${this.responseInfo}")
    }

    /**
     * Expects epoch milliseconds, because isLoadedCacheValid subtracts this value from
     * Date().time.
     */
    fun markLoadTime(time: Long) {
        this.loadTime = time
    }

    fun markCreateTime() {
        this.createTime = System.currentTimeMillis()
    }

    override fun onPaidEvent(adValue: AdValue) {
        val revenueMicros = adValue.valueMicros
        // Example: 2500 micros give 0.0025 USD and an eCPM of 2.5. Zero or negative micros are
        // clamped to 0.0.
        val revenueUSD = if (revenueMicros <= 0L) 0.0 else revenueMicros / 1000000.0
        val ecpm = revenueUSD * 1000.0 // 千次展示价格
        AdLogger.debug(
            StringCodec.decode(byteArrayOf(), byteArrayOf()),
            "${this.adType} [onPaidEvent] unitId=${getUnitId()} [revenue=$revenueUSD$ecpm]"
        )
        // After setRevenue, the listener receives buildExtraParams and extraData, then the ad info
        // is saved and income is reported.
        setRevenue(revenueUSD, ecpm)
        listener?.onPaid(buildExtraParams(), extraData)
        saveAdInfo()

        reportIncome(StringCodec.decode(byteArrayOf(), byteArrayOf()))
    }

    fun isLoadCacheValid(): Boolean {
        // Four hours means a limit of 14,400,000 ms after loadTime.
        return isLoadedCacheValid(4L)
    }

    /**
     * Lowercases the input with the default locale and returns the value of the first subSourceMap
     * key it contains. If no key matches, it returns the lowercased input; a null input gives an
     * empty string.
     */
    fun getRealSourceId(subAdSource: String?): String {
        if (subAdSource == null) return ""
        val sourceMap = subSourceMap
        val lowerSubAdSource = subAdSource.lowercase(Locale.getDefault())
        // mapOf keeps insertion order, so when the input contains several keys, the key listed
        // first in subSourceMap wins.
        for ((subSrc, realSrcId) in sourceMap) {
            if (lowerSubAdSource.contains(subSrc)) {
                return realSrcId
            }
        }
        return lowerSubAdSource
    }

    // 距加载时间是否仍在给定小时数内
    fun isLoadedCacheValid(hours: Long): Boolean {
        val currentTimeMillis = Date().time
        // Example: a load 3 hours ago gives 10,800,000 ms, which is below 14,400,000 for 4 hours,
        // so the cache is valid. A loadTime in the future also passes, because the difference is
        // negative.
        return (currentTimeMillis - loadTime) < hours * 3600000L
    }

    // 从广告适配器获取子广告源
    fun getAdmobSubAdSource(adapterName: String, bundle: Bundle?): String {
        var subSrc = adapterName
        var fallback = ""
        try {
            if (bundle?.getString(mAdapterClassName, "") == BigoAdsCustomEvent::class.java.canonicalName) {
                return StringCodec.decode(byteArrayOf(), byteArrayOf())
            }

            // A blank name leaves subSrc unchanged, and a name without the separator is kept
            // whole, because substringAfterLast then returns the full string.
            adapterName.takeIf { it.isNotBlank() }
                ?.substringAfterLast(StringCodec.decode(byteArrayOf(), byteArrayOf()))
                ?.lowercase(Locale.ROOT)
                ?.let { subSrc = it }
            fallback = subSrc
            val srcMap = subSourceMap
            for ((key, _) in srcMap) { // 遍历映射表
                // Returns the map key, not its value; getRealSourceId later turns that key into
                // the mapped value.
                if (subSrc.contains(key)) return key // 关键词模糊匹配
            }
            return subSrc
        } catch (e: Exception) {
            AdLogger.error(StringCodec.decode(byteArrayOf(), byteArrayOf()), "getAdmobSubAdSource error:${e.message}")
            // fallback is still empty if the exception came before subSrc was processed, so
            // subSource can end up empty.
            return fallback
        }
    }

    override fun isFresh(): Boolean {
        return false
    }

    override fun buildExtraParams(): MutableMap<String, Any> {
        // 1. 调用父类方法获取基础参数
        val extraParams = super.buildExtraParams()

        // 2. 添加自定义参数（适配器响应信息）
        extraParams[StringCodec.decode(byteArrayOf(), byteArrayOf())] = "${this.adapterResponseInfo?.zzb()}"

        // 3. 添加自定义参数（类名：适配器类名）
        extraParams[StringCodec.decode(byteArrayOf(), byteArrayOf())] = adapterClassName

        return extraParams

    }

    override val extraData: Map<String, String>
        get() {
            // Rebuilt on each read with the same two values that buildExtraParams adds, so it
            // reflects whatever onAdmobLoad last stored.
            return mapOf(
                StringCodec.decode(byteArrayOf(), byteArrayOf()) to "${adapterResponseInfo?.zzb()}",
                StringCodec.decode(byteArrayOf(), byteArrayOf()) to adapterClassName,
            )
        }

    /**
     * 标记广告加载成功
     *
     * 操作：
     * 1. 设置加载状态为true
     * 2. 调用 onShow()
     * 3. 调用 cancelLoad()
     */
    fun markLoaded() {
        // Logs the same unit, network and placement ids as onAdmobLoad's null-response error, but
        // parses no response.
        AdLogger.debug(
            StringCodec.decode(byteArrayOf(), byteArrayOf()),
            "onAdmobLoad unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.placementId}"
        )
        loaded.set(true)
        onShow()
        cancelLoad()
    }

    /**
     * All three getters return fields set by onAdmobLoad, so they stay empty until it runs.
     */
    override fun getDescription(): String = this.subSource

    override fun getTag(): String {
        return this.sourceId
    }

    override fun getName(): String {
        return this.realSourceName
    }
}
