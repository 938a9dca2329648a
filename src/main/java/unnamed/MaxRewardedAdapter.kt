/*
 * Drives one rewarded ad unit from the AppLovin MAX SDK on top of MaxAdHandler's shared state and
 * handlers. requestAd needs an Activity, and loadWithActivity creates the SDK ad and registers
 * this object for both ad and revenue callbacks. It sets the loading flag and loads only after the
 * bid step calls back. showInto shows the ad only when it is ready and clears the loaded flag when
 * it does. SDK callbacks mostly forward to the base handlers, while the display and reward
 * callbacks fire listener events in a fixed order.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

class MaxRewardedAdapter(config: AdContext, s: String, callback: AdPlatform) :
    MaxAdHandler(config, s, callback),
    MaxRewardedAdListener, MaxAdRevenueListener {
    /**
     * Stays null until loadWithActivity succeeds, which is why retryLoad and destroy use safe
     * calls.
     */
    @JvmField
    var rewardedAd: MaxRewardedAd? = null

    private fun loadWithActivity(activity: Activity) {
        try {
            rewardedAd = MaxRewardedAd.getInstance(adConfig.networkId, activity)
            rewardedAd!!.setListener(this)
            rewardedAd!!.setRevenueListener(this)
            EcpmTracker.applySmartWtfMode(
                activity, rewardedAd!!, zoneId, adConfig.unitConfigs?.isBigoSplashHaEnabled() ?: false
            )
            // The loading flag is set before the bid request, and loadAd runs only inside the
            // loadAmazonBid callback.
            loading.set(true)
            loadAmazonBid(rewardedAd!!) { rewardedAd!!.loadAd() }
        } catch (ex: Exception) {
            // Any exception while creating or configuring the ad is reported as a load failure
            // with code 305.
            handleSdkLoadFailure(
                AdError2(
                    305, ex.message ?: StringCipher.decode(byteArrayOf(), byteArrayOf())
                )
            )
        }
    }

    override fun requestAd(context: Context?) {
        AdLogger.log(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${adConfig.adType} start load, zoneId:${adConfig.networkId}"
        )
        if (context is Activity) {
            loadWithActivity(context)
            return
        }
        AdLogger.log(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${adConfig.adType} doLoad param context cannot be converted to activity"
        )
        // A context that is not an Activity fails the load at once with code 3078, and no SDK ad
        // is created.
        handleSdkLoadFailure(AdError2(3078, StringCipher.decode(byteArrayOf(), byteArrayOf())))
    }

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        AdLogger.log(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${networkId} adType=${adConfig.adType} zoneId=$zoneId start showAd"
        )
        try {
            if (rewardedAd != null && rewardedAd!!.isReady) {
                // The loaded flag is cleared before showing, so isLoaded returns false as soon as
                // a show starts.
                loaded.set(false)
                // A null context throws here, and the catch below sends it to handleShowError, so
                // showInto returns false.
                val cacheKey = buildCacheKey(getUnitId(), context!!)
                // The cache key goes to showAd only when the unit id is non-empty.
                if (getUnitId().isNotEmpty()) rewardedAd!!.showAd(cacheKey) else rewardedAd!!.showAd()
                AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "call Rewarded showAd($cacheKey)")
                return true
            } else {
                onNotReady(StringCipher.decode(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            handleShowError(StringCipher.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    /**
     * All three must hold: the base flag, an existing ad and the SDK's own ready state.
     */
    override fun isLoaded(): Boolean =
        loaded.get() && rewardedAd != null && rewardedAd!!.isReady

    override fun retryLoad(context: Context?) {
        super.retryLoad(context)
        // Reuses the existing SDK instance and does nothing if none was ever created.
        rewardedAd?.loadAd()
    }

    override fun destroy() {
        super.destroy()
        rewardedAd?.destroy()
    }

    override fun onAdClicked(ad: MaxAd) {
        onMaxClicked(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        handleShowFailure(ad, error)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.log(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "onMaxAdDisplayed unitId=${adConfig.networkId} ${adConfig.adType}"
        )
        markLoadTime()
        setCurrentAd(ad)
        shown.set(true)
        // Listeners receive onAdShown, then income is reported, then onAdImpression follows.
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        listener?.onAdImpression(adSlot)
    }

    override fun onAdHidden(ad: MaxAd) {
        handleClose()
    }

    override fun onAdLoadFailed(s: String, error: MaxError) {
        handleLoadFailure(s, error)
    }

    override fun onAdLoaded(ad: MaxAd) {
        onMaxLoaded(ad)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // The revenue callback records the ad's data before tracking the show.
        setLoadedData(ad)
        AdLogger.log(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "onAdRevenuePaid unitId=${adConfig.networkId} ${adConfig.adType}"
        )
        trackAdShown()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        AdLogger.log(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "onMaxUserRewarded unitId=${adConfig.networkId} ${adConfig.adType}"
        )
        // The amount and label are stored on adSlot before onRewardEarned, so listeners can read
        // them, and onRewardCompleted comes last after the close tracking.
        adSlot.rewardAmount = reward.amount
        adSlot.rewardLabel = reward.label
        listener?.onRewardEarned(adSlot)
        trackRewardedClose()
        listener?.onRewardCompleted(adSlot)
    }
}
