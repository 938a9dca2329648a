/*
 * Bridges Pangle ad events to the shared AdBaseAdapter state for a bidding ad slot. The load,
 * show, click and dismiss methods update the loaded, loading and shown flags, log the event and
 * forward it to the listener. A load success copies a price from the ad's media extras into
 * revenue before calling onShow. A lost bid is reported back through clientBidding when one has
 * been assigned, and retries are turned off.
 */
package unnamed

import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.PangleAd

abstract class PangleBiddingAd(
    adContext: AdContext,
    zoneId: String,
    adListener: AdPlatform
) : AdBaseAdapter(adContext, zoneId, StringDecoder5.decoder.decode(byteArrayOf(), byteArrayOf()), adListener) {
	@JvmField
	val unitId = StringDecoder5.decoder.decode(byteArrayOf(), byteArrayOf())

	fun reportClick() {
        AdLogger.instance.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "onAdClicked " + adConfig.adType + " zoneId=" + zoneId)
        trackPlayDuration()
        listener?.onAdClicked(adSlot)
    }

	fun onLoadFailed(code: Int, error: String) {
        // The pair's second element picks the path: 0 clears loading and calls onLoadError; 1
        // clears loading, then calls onLoadFailed2 and onAdLoadFailed; any other value only logs
        // and leaves loading as it was.
        val adFailType = ErrorMessages.instance.lookupMessage(shown.get(), code)
        AdLogger.instance.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "onLoadFail: " + adConfig.adType + " zoneId=" + zoneId + " load failed, id:" + adConfig.networkId + " code:" + code + ", msg:" + error
        )
        when (adFailType.second) {
            0 -> {
                loading.set(false)
                onLoadError(code, error)
            }

            1 -> {
                loading.set(false)
                onLoadFailed2(code.toString(), error)
                onAdLoadFailed(code, error)
            }

            else -> {
                AdLogger.instance.log(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    adConfig.adType + " ad failed to load with error unkwon"
                )
            }
        }
    }


	override fun onBidderFail(adResult: AdResult, bidResult: AdResult?) {
        val price = adResult.ecpm
        val bidWin = adResult.adKey
        clientBidding?.let { bidding ->
            AdLogger.instance.log(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                "bidderFail-feedback: unitId=" + getUnitId() + " adType=" + adType + " zoneId=" + zoneId + "" + price + " winName=" + bidWin
            )
            // A loss is reported only when clientBidding was assigned; the base onBidderFail runs
            // either way.
            bidding.loss(price, bidWin, unitId)
        }
        super.onBidderFail(adResult, bidResult)
    }

	@JvmField
	var clientBidding: PAGClientBidding? = null

	fun onDismissed() {
        AdLogger.instance.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "onAdDismissed " + adConfig.adType + " zoneId=" + zoneId)
        // shown is cleared before trackClose and the listener callback run.
        shown.set(false)
        trackClose()
        listener?.onAdClosed(adSlot)
    }

	fun onLoadSuccess(pangleAd: PangleAd) {
        AdLogger.instance.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "onLoadSuccess " + adConfig.adType + " zoneId=" + zoneId)

        if (pangleAd.mediaExtraInfo != null && pangleAd.mediaExtraInfo.containsKey(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))) {
            try {
                val adPrice = pangleAd.mediaExtraInfo.get(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                // Parses the string form of the extra; a null value gives 0.0, while a non-numeric
                // one throws into the catch, so setRevenue is skipped. For example, 2500 gives
                // eventPrice 2500.0 and realPrice 2.5.
                val eventPrice = adPrice?.toString()?.toDouble() ?: 0.0
                val realPrice = eventPrice / 1000;

                setRevenue(realPrice, eventPrice);
            } catch (e: Exception) {
                AdLogger.instance.error(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    "zoneId=" + zoneId + ", get adPrice error: " + e.message
                )
            }
        }

        AdLogger.instance.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "ad loaded price: " + adConfig.adType + " zoneId=" + zoneId + "" + adSlot.sourceName + " revenue=" + adSlot.revenue
        )


        // onShow runs before the flags change; loaded becomes true and loading false only
        // afterwards, and cancelLoad comes last.
        onShow();

        this@PangleBiddingAd.loaded.set(true)
        this@PangleBiddingAd.loading.set(false)


        cancelLoad()
    }

	fun onShowed() {
        AdLogger.instance.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "onShowSuccess " + adConfig.adType + " zoneId=" + zoneId)
        markLoadTime()
        // A show consumes the loaded ad: shown becomes true and loaded stays false until a later
        // onLoadSuccess sets it again.
        this@PangleBiddingAd.shown.set(true)
        this@PangleBiddingAd.loaded.set(false)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
    }


	override fun shouldRetry(): Boolean {
        // Returns false unconditionally, declining a retry wherever the base adapter asks
        // shouldRetry.
        return false
    }
}
