/*
 * Wraps a Bigo reward video ad. requestAd starts a load with this object as the load listener, and
 * onAdLoaded passes the ad to onAdReady, which registers this object for interaction events,
 * stores the ad in bigoAd and reports success. showInto checks the activity, the loaded flag and
 * expiry, sends bid win feedback and then shows the ad. Impression, click, close, reward and error
 * callbacks are forwarded to the base class and the listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.RewardAdInteractionListener
import sg.bigo.ads.api.RewardVideoAd
import sg.bigo.ads.api.RewardVideoAdLoader
import sg.bigo.ads.api.RewardVideoAdRequest

class BigoRewardedAd(
    context: AdContext,
    placementId: String,
    adLoader: AdPlatform,
) : BigoAdBase(context, placementId, adLoader),
    RewardAdInteractionListener {
    @JvmField
    val showable = AtomicBoolean(false)

    override fun requestAd(context: Context?) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start load",
        )
        // A new loader is built on each request and reports back through this object's onAdLoaded
        // or onError.
        RewardVideoAdLoader
            .Builder()
            .withAdLoadListener(this)
            .build()
            .loadAd(
                RewardVideoAdRequest
                    .Builder()
                    .withSlotId(adConfig.networkId)
                    .withActivatedTime(Clock.activatedTime())
                    .build(),
            )
    }

    override fun showInto(
        container: AdContainer,
        context: Context?,
    ): Boolean {
        super.showInto(container, context)
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start showAd",
        )
        try {
            // Showing needs a live Activity, so a null context, any other Context type or a
            // finishing activity stops here.
            if (context == null || context !is Activity || context.isFinishing) {
                onActivityMissing(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return false
            }
            // bigoAd is a mutable property, so Kotlin cannot smart-cast it and each use casts
            // again. The loaded flag is cleared on impression, so an ad that was already shown
            // fails this check.
            if (!loaded.get() || bigoAd !is RewardVideoAd || (bigoAd as RewardVideoAd).isExpired) {
                onNotReady(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return false
            }
            // Win feedback is sent only for ads that carry a bid, using the container's price and
            // currency, before the ad is shown.
            if ((bigoAd as? RewardVideoAd)?.bid != null) {
                (bigoAd as? RewardVideoAd)?.bid?.notifyWin(
                    container.price,
                    container.winCurrency,
                )
                AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid feedback-${container.feedback}",
                )
            }
            (bigoAd as? RewardVideoAd)?.show(context)
            return true
        } catch (e: Exception) {
            handleShowError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    fun onAdReady(ad: RewardVideoAd) {
        ad.setAdInteractionListener(this)
        this.bigoAd = ad
        onLoadSuccess()
    }

    override fun onAdClicked() {
        onClick()
    }

    override fun onAdClosed() {
        onClose()
    }

    override fun onAdError(e: AdError) {
        onLoadFailed(e)
    }

    override fun onAdImpression() {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onBigoAdImpression unitId=${adConfig.slotId} ${adConfig.adType}",
        )
        updateTimestamp()
        // Setting shown and clearing loaded here keeps showInto from showing the same ad again.
        shown.set(true)
        loaded.set(false)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        listener?.onAdImpression(adSlot)
    }

    override fun onAdLoaded(ad: Ad?) {
        // The cast throws if the SDK passes null or an ad of another type.
        onAdReady(ad as RewardVideoAd)
    }

    override fun onAdOpened() {
    }

    override fun onAdRewarded() {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onBigoAdRewarded unitId=${adConfig.slotId} ${adConfig.adType}",
        )
        listener?.onRewardEarned(adSlot)
        // Reward bookkeeping runs in this order: reward earned, rewarded-close tracking, then
        // reward completed.
        trackRewardedClose()
        listener?.onRewardCompleted(adSlot)
    }

    /**
     * Load errors arrive here and go to onBigoLoadFailed, while onAdError goes to onLoadFailed.
     */
    override fun onError(e: AdError) {
        onBigoLoadFailed(e)
    }
}
