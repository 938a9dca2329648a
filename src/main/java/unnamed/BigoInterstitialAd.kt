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
class BigoInterstitialAd(adContext: AdContext, zoneId: String, zoneConfig: AdLoader2) :
    BigoAdListener(adContext, zoneId, zoneConfig),
    AdInteractionListener {

    override fun requestAd(activity: Context?) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start load"
        )
        val adRequest = InterstitialAdRequest.Builder()
            .withSlotId(adConfig.unitId)
            .withActivatedTime(AppActivation.activatedTime())
            .build()
        adLoading.set(true)
        InterstitialAdLoader.Builder()
            .withAdLoadListener(this)
            .build()
            .loadAd(adRequest)
    }

    override fun onAdLoaded(ad: Ad?) {
        onInterstitialLoaded(ad as InterstitialAd)
    }

    fun onInterstitialLoaded(ad: InterstitialAd) {
        ad.setAdInteractionListener(this)
        loadedAd = ad
        onLoadSuccess()
    }

    override fun onAdClicked() {
        adClick()
    }

    override fun onAdOpened() {
    }

    override fun onAdClosed() {
        adClose()
    }

    override fun onAdError(error: AdError) {
        showTimeout(error)
    }

    override fun onAdImpression() {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "onBigoAdImpression unitId=${adConfig.unitId} ${adConfig.adType}"
        )
        updateShowingAdLastShowTime()
        adShown.set(true)
        adLoaded.set(false)
        adListener?.onShown(adSlot, getPayloadExt())
        reportRevenue(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        )
    }

    override fun onError(error: AdError) {
        loadTimeout(error)
    }

    override fun showAd(payload: AdPayload, activity: Context?): Boolean {
        super.showAd(payload, activity)
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start showAd"
        )
        try {
            if (activity == null || activity !is Activity || activity.isFinishing) {
                onActivityInvalid(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                )
                return false
            }
            if (adLoaded.get() && (loadedAd as InterstitialAd?)?.isExpired == false) {
                val interstitialAd = loadedAd as InterstitialAd?
                if (interstitialAd?.bid != null) {
                    interstitialAd.bid?.notifyWin(payload.winPrice, payload.winCurrency)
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
            onShowError(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                e
            )
        }
        return false
    }
}
