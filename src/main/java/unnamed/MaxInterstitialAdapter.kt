/*
 * Loads and shows an AppLovin MAX interstitial ad for one ad unit and forwards SDK callbacks into
 * the MaxAdHandler logic. requestAd needs an Activity. It builds the MaxInterstitialAd, registers
 * this object as both the ad listener and the revenue listener, and starts the SDK load only after
 * loadAmazonBid calls back. showInto checks that the ad is ready, clears the loaded flag and shows
 * the ad. The display, revenue, click, failure and hide callbacks then update the shared handler
 * state and notify the listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

class MaxInterstitialAdapter(
    adContext: AdContext,
    adUnitKey: String,
    adLoader: AdPlatform
) : MaxAdHandler(
    adContext,
    adUnitKey,
    adLoader
), MaxAdListener, MaxAdRevenueListener {
    /**
     * Set only when createAd gets as far as building the ad. While it is null, isLoaded returns
     * false and showInto reports the ad as not ready.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    override fun requestAd(context: Context?) {
        AdLogger.instance.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} start load, zoneId:${adConfig.networkId}")

        // Any other context, null included, fails the load with code 3078, because the SDK ad is
        // constructed with an Activity.
        if (context is Activity) {
            createAd(context)
        } else {
            AdLogger.instance.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} doLoad param context cannot be converted to activity")
            handleSdkLoadFailure(AdError2(3078, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
        }
    }

    private fun createAd(activity: Activity) {
        try {
            MaxInterstitialAd(adConfig.networkId, activity).also {
                loading.set(true)
                it.setListener(this)
                it.setRevenueListener(this)
                EcpmTracker.applySmartWtfMode(activity, it, zoneId, adConfig.unitConfigs?.isBigoSplashHaEnabled() ?: false)
                interstitialAd = it
                // The ad is loaded once the bid step calls back
                loadAmazonBid(it) { interstitialAd!!.loadAd() }
            }
        } catch (e: Exception) {
            // An exception thrown while building or setting up the ad is reported as load failure
            // 305, carrying the exception message when there is one.
            val errorMsg = e.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
            handleSdkLoadFailure(AdError2(305, errorMsg))
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        onMaxLoaded(ad)
    }

    override fun showInto(showRequest: AdContainer, context: Context?): Boolean {
        super.showInto(showRequest, context)
        AdLogger.instance.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start showAd")
        val ad = interstitialAd
        if (ad != null && ad.isReady) {
            // Clearing loaded before showing makes isLoaded return false for this ad from now on.
            loaded.set(false)
            val normalAdUnitId = getUnitId()
            // context is forced non-null here, so a null context throws before any ad is shown.
            val cacheKey = buildCacheKey(normalAdUnitId, context!!)
            // With a non-empty unit id, the ad is shown under the cache key built from that id.
            // Otherwise the plain showAd overload is used.
            if (getUnitId().isNotEmpty()) {
                interstitialAd!!.showAd(cacheKey)
            } else {
                interstitialAd!!.showAd()
            }
            AdLogger.instance.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "call Interstitial showAd($cacheKey)")
            return true
        }
        onNotReady(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return false
    }

    override fun isLoaded(): Boolean {
        // Both conditions must hold: the handler's loaded flag and the SDK's own readiness.
        return loaded.get() && (interstitialAd?.isReady == true)
    }

    override fun destroy() {
        super.destroy()
        // Handler cleanup runs first, and then the SDK ad is destroyed. The field keeps its
        // reference.
        interstitialAd?.destroy()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.instance.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onMaxAdDisplayed unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId")
        // Records the load time, the displayed ad and the shown flag, then notifies the listener
        // with extra params before reporting income.
        markLoadTime()
        currentAd = ad
        shown.set(true)
        listener?.onAdShown(adSlot, buildExtraParams())

        reportIncome(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdClicked(ad: MaxAd) {
        onMaxClicked(ad)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        handleLoadFailure(adUnitId, error)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        handleShowFailure(ad, error)
    }

    override fun onAdHidden(ad: MaxAd) {
        handleClose()
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Revenue data from the paid ad is stored before trackAdShown runs.
        setLoadedData(ad)
        AdLogger.instance.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onAdRevenuePaid unitId=${adConfig.networkId} ${adConfig.adType}")

        trackAdShown()
    }
}
