/*
 * Drives a Bigo interstitial through the BigoAdBase lifecycle. requestAd sends a slot request with
 * this object as the load listener. On success the InterstitialAd is stored in bigoAd and this
 * object becomes its interaction listener, so click, close, impression and error events reach base
 * handlers. showInto shows only from a live, non-finishing Activity while the ad is loaded and not
 * expired, and first reports a win to the ad's bid when one exists.
 */
package unnamed

import android.app.Activity
import android.content.Context
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

/**
 * bigo插页广告处理器
 */
class BigoInterstitialAd(adContext: AdContext, placementId: String, adLoader: AdPlatform) :
    BigoAdBase(adContext, placementId, adLoader),
    AdInteractionListener {

    override fun requestAd(activity: Context?) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start load"
        )
        // The slot is adConfig.networkId, and the request also carries the time from
        // Clock.activatedTime().
        val adRequest = InterstitialAdRequest.Builder()
            .withSlotId(adConfig.networkId)
            .withActivatedTime(Clock.activatedTime())
            .build()
        loading.set(true)
        // Each request builds a fresh loader.
        InterstitialAdLoader.Builder()
            .withAdLoadListener(this)
            .build()
            .loadAd(adRequest)
    }

    override fun onAdLoaded(ad: Ad?) {
        // The cast requires the loader to deliver an InterstitialAd; null or any other type makes
        // it throw.
        onInterstitialLoaded(ad as InterstitialAd)
    }

    fun onInterstitialLoaded(ad: InterstitialAd) {
        // The interaction listener is attached before the ad is stored and success is signalled,
        // so the ad is wired before it can be shown.
        ad.setAdInteractionListener(this)
        bigoAd = ad
        onLoadSuccess()
    }

    override fun onAdClicked() {
        onClick()
    }

    /**
     * Opening is ignored, because shown state is set at impression instead.
     */
    override fun onAdOpened() {
    }

    override fun onAdClosed() {
        onClose()
    }

    override fun onAdError(error: AdError) {
        // Errors from the interaction listener go to onLoadFailed, while errors from the load
        // listener arrive through onError.
        onLoadFailed(error)
    }

    override fun onAdImpression() {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "onBigoAdImpression unitId=${adConfig.unitId} ${adConfig.adType}"
        )
        markLoadTime()
        shown.set(true)
        // Clearing loaded at impression makes a second showInto for the same ad report not ready.
        loaded.set(false)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        )
    }

    override fun onError(error: AdError) {
        onBigoLoadFailed(error)
    }

    override fun showInto(payload: AdContainer, activity: Context?): Boolean {
        super.showInto(payload, activity)
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start showAd"
        )
        try {
            // Showing needs a real Activity that is not finishing; otherwise onActivityMissing is
            // reported.
            if (activity == null || activity !is Activity || activity.isFinishing) {
                onActivityMissing(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                )
                return false
            }
            // Both conditions must hold. A null bigoAd makes isExpired null rather than false, so
            // it falls to the not-ready branch.
            if (loaded.get() && (bigoAd as InterstitialAd?)?.isExpired == false) {
                val interstitialAd = bigoAd as InterstitialAd?
                if (interstitialAd?.bid != null) {
                    // The win, with the payload's price and currency, is reported before show.
                    interstitialAd.bid?.notifyWin(payload.price, payload.winCurrency)
                    AdLogger.log(
                        StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                        "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} bid feedback-${payload.feedback}"
                    )
                }
                interstitialAd?.show(activity)
            } else {
                onNotReady(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                )
                return false
            }
            return true
        } catch (e: Exception) {
            // Exceptions thrown while showing go to handleShowError, and the method returns false.
            handleShowError(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                e
            )
        }
        return false
    }
}
