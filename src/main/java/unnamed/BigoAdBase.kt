/*
 * Shared base for the Bigo adapters. It holds the loaded Bigo ad, judges readiness from the loaded
 * flag and the ad's expiry, and turns Bigo load, click, close and failure callbacks into flag
 * changes, logs and listener calls. Subclasses start the request, then call onLoadSuccess or
 * onBigoLoadFailed. onLoadSuccess records the bid price as revenue before it marks the ad loaded.
 */
package unnamed

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener

abstract class BigoAdBase(
    adContext: AdContext,
    placementId: String,
    adLoader: AdPlatform
) : AdBaseAdapter(adContext, placementId, StringDecoder.decode(byteArrayOf(), byteArrayOf()), adLoader), AdLoadListener {
    public var bigoAd: Ad? = null

    public override fun isLoaded(): kotlin.Boolean {
        val current = bigoAd
        // The ad is read once into a local so the null check and the expiry check both see the
        // same object.
        return this.loaded.get() && current != null && !current.isExpired()
    }

    public override fun shouldRetry(): kotlin.Boolean {
        // Always false, so a failed Bigo load is never retried.
        return false
    }

    override fun destroy() {
        super.destroy()
        bigoAd?.destroy()
    }

    /**
     * When the bid is lost, the winner's eCPM and network key go to Bigo through notifyLoss before
     * the base handling runs.
     */
    override fun onBidderFail(result: AdResult, other: AdResult?) {
        val ecpm = result.ecpm
        val winName = result.adKey
        bigoAd?.bid?.let { bid ->
            AdLogger.info(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "bidderFail-feedback: unitId=${getUnitId()} adType=$adType zoneId=$zoneId$ecpm winName=$winName")
            bid.notifyLoss(ecpm, winName, 101)
        }
        super.onBidderFail(result, other)
    }

    public fun updateTimestamp() {
        showDuration = System.currentTimeMillis()
    }

    fun onClick() {
        AdLogger.info(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onBigoClicked unitId=${adConfig.networkId} ${adConfig.unitId}")
        trackPlayDuration()
        listener?.onAdClicked(adSlot)
    }

    fun onClose() {
        AdLogger.info(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onBigoClose unitId=${adConfig.networkId} ${adConfig.unitId}")
        shown.set(false)
        trackClose()
        listener?.onAdClosed(adSlot)
    }

    fun onBigoLoadFailed(adError: AdError) {
        val failure = AdError2.from(adError)
        AdLogger.info(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onBigoLoadFailed unitId=${adConfig.networkId} ${adConfig.unitId} error:$failure")
        loading.set(false)
        onLoadError(failure.code, failure.error)
    }

    public fun onLoadFailed(adError: AdError) {
        val failure = AdError2.from(adError)
        AdLogger.info(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onBigoShowFailed, unitId=${adConfig.networkId} ${adConfig.unitId} error:$failure")
        // Used for failures of an already loaded ad: it clears loaded, not loading, and reports
        // through both failure paths.
        loaded.set(false)
        onLoadFailed2(failure.code.toString(), failure.error)
        onAdLoadFailed(failure.code, failure.error)
    }

    public fun reportBidPrice() {
        bigoAd?.bid?.let { bid ->
            bid.price.toDouble().let { d ->
                setRevenue(d / 1000.0, d)
            }
        }
    }

    fun onLoadSuccess() {
        AdLogger.info(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onBigoLoadSuccess unitId=${adConfig.networkId} ${adConfig.unitId}")
        reportBidPrice()
        loaded.set(true)
        loading.set(false)
        onShow()
        cancelLoad()
    }
}
