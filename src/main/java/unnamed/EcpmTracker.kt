/*
 * Keeps, per zone id, the eCPM of the latest ad display and of the one before it in PrefStore,
 * under keys made by appending fixed suffixes to the zone id. It also sets auto-retry and
 * multi-cache extra parameters on AppLovin MAX ad objects and on the SDK settings. recordEcpm
 * moves the stored last value into the second-last slot before writing the new one, while
 * recordEcpmOnce only records while no last value is stored yet. applySmartWtfMode updates a
 * shared list of zone ids and pushes the whole joined list to the SDK on every call.
 */
package unnamed

import android.content.Context
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 记录各广告位最近两次展示的 eCPM，并按 smart wtf 模式设置 AppLovin MAX 的额外参数
 */
object EcpmTracker {
    val logTag = StringDecoder5.decode(byteArrayOf(), byteArrayOf())
    val multiCacheParamKey = StringDecoder5.decode(byteArrayOf(), byteArrayOf())
    /**
     * Shared by all callers; CopyOnWriteArrayList lets addIfAbsent, remove and joinToString run
     * from any thread without extra locking, and each applySmartWtfMode call rebuilds the SDK
     * value from its full contents.
     */
    val disabledZoneIds = CopyOnWriteArrayList<String>()
    val autoRetryParamKey = StringDecoder5.decode(byteArrayOf(), byteArrayOf())

    fun recordEcpmOnce(zoneId: String, ecpm: Float) {
        // This tests only whether the key exists, not its value, so once any last eCPM has been
        // stored for the zone (even 0) later calls here do nothing.
        if (PrefStore.contains(zoneId + "smart_wtf_last_display_ecpm")) return
        recordEcpm(zoneId, ecpm)
    }

    /**
     * The old last value is read before it is overwritten, so after recordEcpm(z, 1.0) then
     * recordEcpm(z, 2.5) the last slot holds 2.5 and the second-last holds 1.0.
     */
    fun recordEcpm(zoneId: String, ecpm: Float) {
        val ecpmLast = getLastEcpm(zoneId)
        AdLogger.log(logTag, "$ecpm$ecpmLast", zoneId)
        PrefStore.putFloat(zoneId + "smart_wtf_last_display_ecpm", ecpm)
        saveSecondLastEcpm(zoneId, ecpmLast)
    }

    fun getSecondLastEcpm(zoneId: String): Float {
        return PrefStore.getFloat(zoneId + "smart_wtf_two_tiems_last_display_ecpm")
    }

    fun saveSecondLastEcpm(zoneId: String, ecpm: Float) {
        PrefStore.putFloat(zoneId + "smart_wtf_two_tiems_last_display_ecpm", ecpm)
    }

    fun getLastEcpm(zoneId: String): Float {
        return PrefStore.getFloat(zoneId + "smart_wtf_last_display_ecpm")
    }

    fun applySmartWtfMode(context: Context, ad: Any, zoneId: String, smartWtfMode: Boolean) {
        val autoRetrieve = if (smartWtfMode)
            StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        else
            StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        AdLogger.log(logTag, "disableAutoRetries zoneId=$zoneId setExtraParameter($autoRetryParamKey,$autoRetrieve)")
        // Each MAX ad class has its own setExtraParameter, hence one branch per type; any other
        // object only logs an error, and the multi-cache step below still runs.
        when (ad) {
            is MaxRewardedAd -> ad.setExtraParameter(autoRetryParamKey, autoRetrieve)
            is MaxInterstitialAd -> ad.setExtraParameter(autoRetryParamKey, autoRetrieve)
            is MaxAdView -> ad.setExtraParameter(autoRetryParamKey, autoRetrieve)
            is MaxAppOpenAd -> ad.setExtraParameter(autoRetryParamKey, autoRetrieve)
            is MaxNativeAdLoader -> ad.setExtraParameter(autoRetryParamKey, autoRetrieve)
            else -> AdLogger.logError(logTag, "disableAutoRetries error: zoneId=$zoneId ad is not match")
        }

        // 全局 禁用多缓存
        if (smartWtfMode) {
            // addIfAbsent keeps each zone id at most once however often the mode is switched on,
            // and remove on an absent id changes nothing.
            disabledZoneIds.addIfAbsent(zoneId)
        } else {
            disabledZoneIds.remove(zoneId)
        }
        val value =
            disabledZoneIds.joinToString(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
        AdLogger.log(logTag, "disableMultipleCaches zoneId=$zoneId smartWtfMode=$smartWtfMode setExtraParameter($multiCacheParamKey,\"$value\")")
        // The value covers every zone currently in the list, not just this one, so switching one
        // zone off rewrites the parameter for all the others as well.
        AppLovinSdk.getInstance(context).settings.setExtraParameter(multiCacheParamKey, value)
    }

    fun isSmartWtfAdUnit(config: AdConfiguration): Boolean {
        return AdNetworkSetting.adNetworks.contains(config.name) &&
                config.adFormat == StringDecoder5.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * All three conditions must hold; when adUnitConfigs is null both safe-call comparisons are
     * false, so the result is false.
     */
    fun isCacheEligible(config: AdConfiguration): Boolean {
        return config.adUnitConfigs?.isBigoSplashHaEnabled() == true &&
                config.adUnitConfigs?.requestParallel == true &&
                isSmartWtfAdUnit(config)
    }
}
