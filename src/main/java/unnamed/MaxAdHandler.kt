/*
 * Connects AppLovin MAX ad callbacks to the shared AdBaseAdapter state and can fetch an Amazon bid
 * for a MAX ad object. The last MaxAd seen is kept in currentAd, and the network name, source key
 * and placement key are read from it, so the callbacks store their ad before logging or notifying
 * anyone. The load, show-failure, click and close handlers update the base class's loaded, loading
 * and shown flags, then pass control to base-class callbacks or the listener. Amazon bid results
 * are attached to the MAX ad object as local extra parameters, and onDone runs once the request
 * finishes either way, or at once when no slot id is set.
 */
package unnamed

import android.content.Context

import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd

abstract class MaxAdHandler(
    adContext: AdContext,
    unitId: String,
    adLoader: AdPlatform
) : AdBaseAdapter(
    adContext = adContext,
    unitId,
    platformCode = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    ),
    platform = adLoader
),
    AdSourceProvider {

    /**
     * This key and the ten after it are decoded when each instance is built. adapterKey through
     * networkKey label the fields in buildCacheKey, while errorKey and responseKey name the local
     * extra parameters that carry the Amazon result.
     */
    @JvmField
    val adUnitKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val adapterKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val placementKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val sdkVersionKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val platformKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val appKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val countryKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val timezoneKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val networkKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val responseKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    @JvmField
    val errorKey = StringDecoder.decode(
        byteArrayOf(),
        byteArrayOf()
    )
    /**
     * Last MaxAd passed to a load, click or show-failure handler. While it is null, the network
     * name and placement getters return empty strings.
     */
    @JvmField
    var currentAd: MaxAd? = null
    @JvmField
    val partnerId: String
    @JvmField
    val slotId: String

    /**
     * A missing unitConfigs or a null id gives an empty string. An empty slotId makes
     * loadAmazonBid skip the request, and an empty partnerId skips SDK registration.
     */
    init {
        val cfg = adContext.unitConfigs
        partnerId = cfg?.amazonAppId.orEmpty()
        slotId = cfg?.amazonSlotId.orEmpty()
    }

    fun setCurrentAd(ad: MaxAd?) {
        currentAd = ad
    }

    override val adNetworkName: String
        get() = currentAd?.networkName.orEmpty()

    /**
     * Normalized from adNetworkName, so it is whatever the helper returns for an empty string
     * until an ad is stored.
     */
    override val adSourceKey: String
        get() = PlatformNames.helper.normalizeName(adNetworkName)

    override val adPlacementKey: String
        get() = currentAd?.networkPlacement.orEmpty()

    fun onMaxClicked(ad: MaxAd) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onMaxClicked unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType}"
        )
        currentAd = ad
        trackPlayDuration()
        listener?.onAdClicked(adSlot)
    }

    fun getErrorKey(): String = errorKey

    fun getResponseKey(): String = responseKey

    /**
     * Calls onDone exactly once for each outcome: with no slot id, on failure and on success.
     */
    fun loadAmazonBid(adObject: Any?, onDone: () -> Unit) {
        if (slotId.isBlank()) {
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "${adConfig.adType} amazon load, zoneId=${adConfig.networkId} slotId is empty"
            )
            onDone()
            return
        }
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "${adConfig.adType} amazon load, zoneId=${adConfig.networkId} slotId=$slotId"
        )
        val ctx = this.context ?: ActivityTracker.getContext()
        // Registers the Amazon SDK only if it is not already initialized and a partner id is set.
        // Otherwise the request uses whatever registration already exists.
        if (!AdRegistration.isInitialized() && partnerId.isNotBlank()) AdRegistration.getInstance(partnerId, ctx)
        val info = DTBAdNetworkInfo(DTBAdNetwork.MAX)
        val request = DTBAdRequest(ctx, info)
        // Two ad types request a 320x480 video size, and one requests the MAX banner dimensions.
        // Any other type sends the request without setting sizes.
        when (adConfig.adType) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                request.setSizes(DTBAdSize.DTBVideo(320, 480, slotId))
            }
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                val size = MaxAdFormat.BANNER.size
                request.setSizes(DTBAdSize(size.width, size.height, slotId))
            }
        }
        request.loadAd(object : DTBAdCallback {
            override fun onFailure(error: AdError) {
                AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "${adConfig.adType} amazon load zoneId=${adConfig.networkId} onFailure:" +
                        "${error.message}, ${error.code}"
                )
                // The error or response is stored only when adObject is one of the three MAX ad
                // types. For anything else, including null, nothing is attached, but onDone still
                // runs.
                when (adObject) {
                    is MaxAdView -> adObject.setLocalExtraParameter(getErrorKey(), error)
                    is MaxInterstitialAd -> adObject.setLocalExtraParameter(getErrorKey(), error)
                    is MaxRewardedAd -> adObject.setLocalExtraParameter(getErrorKey(), error)
                }
                onDone()
            }

            override fun onSuccess(response: DTBAdResponse) {
                AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "${adConfig.adType} amazon load zoneId=${adConfig.networkId} onSuccess:$response"
                )
                when (adObject) {
                    is MaxAdView -> adObject.setLocalExtraParameter(getResponseKey(), response)
                    is MaxInterstitialAd -> adObject.setLocalExtraParameter(getResponseKey(), response)
                    is MaxRewardedAd -> adObject.setLocalExtraParameter(getResponseKey(), response)
                }
                onDone()
            }
        })
    }

    /**
     * Retries unless unitConfigs reports the flag as enabled. A null unitConfigs counts as
     * disabled, so it retries.
     */
    override fun shouldRetry(): Boolean = !(adConfig.unitConfigs?.isBigoSplashHaEnabled() ?: false)

    fun setLoadedData(ad: MaxAd) {
        currentAd = ad
        // The second value is revenue scaled by 1000; for example, a revenue of 0.0025 gives 2.5.
        setRevenue(ad.revenue, ad.revenue * 1000.0)
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "setLoadedData unitId=${adConfig.unitId} zoneId=${adConfig.networkId} " +
                "${adConfig.adType} revenue=${getRevenue()} networkPlacement=$adPlacementKey " +
                "networkType=$adNetworkName"
        )
    }

    /**
     * setLoadedData runs first, so the log and the later steps see the new ad and its revenue. The
     * loaded and loading flags are set before onShow and cancelLoad run.
     */
    fun onMaxLoaded(ad: MaxAd) {
        setLoadedData(ad)
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onMaxLoaded unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType}"
        )
        loaded.set(true)
        loading.set(false)
        onShow()
        cancelLoad()
    }

    /**
     * Converts the MAX error to AdError2 and sends it through the same path as SDK-level load
     * failures.
     */
    fun handleLoadFailure(_adUnitId: String, error: MaxError) {
        val adError = AdError2.fromMaxError(error)
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onMaxLoadFailed unitId=${adConfig.unitId} zoneId=${adConfig.networkId} " +
                "${adConfig.adType} error=$adError"
        )
        handleSdkLoadFailure(adError)
    }

    fun handleSdkLoadFailure(error: AdError2) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onSdkLoadFailed unitId=${adConfig.unitId} zoneId=${adConfig.networkId} " +
                "${adConfig.adType} error=$error"
        )
        // Loading is cleared before onLoadFail, so that callback sees no load in progress.
        loading.set(false)
        onLoadFail(error)
    }

    fun handleShowFailure(ad: MaxAd, error: MaxError) {
        val adError = AdError2.fromMaxError(error)
        AdLogger.log(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            "onMaxShowFailed unitId=${adConfig.unitId} zoneId=${adConfig.networkId} " +
                "${adConfig.adType} error=$adError"
        )
        currentAd = ad
        // The failure is reported twice: once with the code as a string plus the full error, and
        // once with the numeric code and message.
        onLoadFailed2(
            adError.code.toString(),
            adError.error,
            adError
        )
        onAdLoadFailed(adError.code, adError.error)
    }

    fun handleClose() {
        AdLogger.log(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ),
            "onMaxClose unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType}"
        )
        // Shown is cleared before trackClose and the listener run.
        shown.set(false)
        trackClose()
        listener?.onAdClosed(adSlot)
    }

    override fun markLoadTime() {
        // Stores a wall-clock timestamp in milliseconds in showDuration.
        showDuration = System.currentTimeMillis()
    }

    /**
     * Builds label:value pairs joined by '#'. A null currentAd makes the first value the text
     * "null", because Kotlin string templates render null that way.
     */
    fun buildCacheKey(adUnitId: String, ctx: Context): String {
        val deviceInfo = DeviceIdentifier
        return "$adapterKey:${currentAd?.networkPlacement}#$adUnitKey:$adUnitId#" +
            "$placementKey:${IdentifierProvider.nextId()}#$sdkVersionKey:${AbConfigManager.getEndpoint()}#" +
            "$platformKey:${ExperimentDataManager.experimentGroupProcessingId}#" +
            "$appKey:${StorageGateway.readAlternate()}#" +
            "$countryKey:${StorageGateway.readValue()}#" +
            "$timezoneKey:${deviceInfo.getDeviceId(ctx)}#" +
            "$networkKey:${deviceInfo.getStoredId(ctx)}"
    }
}
