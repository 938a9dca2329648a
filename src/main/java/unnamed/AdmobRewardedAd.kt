/*
 * Runs one Google Mobile Ads rewarded ad for the mediation layer. requestAd checks for an Activity
 * and loads through RewardedAd.load; loadCallback keeps the ad and marks it loaded; showInto
 * attaches showCallback and rewardListener before showing. The inherited loaded and shown flags,
 * together with rewardedAd, are the shared state. A show needs a completed load, and the ad
 * reference is dropped on dismiss or destroy, so every show needs a new load.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdmobRewardedAd(adContext: AdContext, sourceName: String, platform: AdPlatform): AdmobAdWrapper(adContext, sourceName, platform) {

    /**
     * Decoded again on every read, since it is a getter.
     */
    private val TAG: String
        get() = Strings.codec.decode(byteArrayOf(), byteArrayOf())

    private var rewardedAd: RewardedAd? = null

    private val loadCallback = object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(e: LoadAdError) {
            // Wraps the SDK's code and message so the rest of the class reports a single error
            // type.
            val error = AdError2(e.code, e.message)
            AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId onAdFailedToLoad error:$error")
            onAdmobLoadFailed(error)
        }

        override fun onAdLoaded(ad: RewardedAd) {
            AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=${zoneId} onAdLoaded")

            // The ad is stored before markLoaded, since isLoaded needs both the flag and the
            // reference.
            rewardedAd = ad
            loadTime = System.currentTimeMillis()
            onAdmobLoad(ad.responseInfo)
            markLoaded()
        }
    }

    private val showCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        // 广告点击
        override fun onAdClicked() {
            AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId onAdClicked")
            // Play duration is tracked before the listener hears of the click.
            trackPlayDuration()
            listener?.onAdClicked(adSlot)
        }

        // 广告关闭
        override fun onAdDismissedFullScreenContent() {
            AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId onAdDismissedFullScreenContent")
            // Dropping the ad and clearing shown means this instance must load again before
            // another show.
            rewardedAd = null
            shown.set(false)
            trackClose()
            listener?.onAdClosed(adSlot)
        }

        // 广告展示失败
        override fun onAdFailedToShowFullScreenContent(e: AdError) {
            val error = AdError2(e.code, e.message)

            AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId onAdFailedToShowFullScreenContent error=$error")


            // The failure is reported twice: once as a load failure with a string code and once as
            // a load failure with a numeric code.
            loaded.set(false)
            onLoadFailed2(
                error.code.toString(),
                error.error
            )
            onAdLoadFailed(error.code, error.error)
        }

        // 广告展示
        override fun onAdImpression() {
            AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId onAdImpression")
            // Load time is recorded first and then reset, so it counts only once per load.
            markLoadTime()
            loadTime = 0
            shown.set(true)
        }

        // 广告已全屏显示
        override fun onAdShowedFullScreenContent() {
            AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId onAdShowedFullScreenContent")
        }
    }

    private val rewardListener = OnUserEarnedRewardListener { item ->
        onUserEarnedReward(item)
    }

    private fun onUserEarnedReward(item: RewardItem) {
        AdLogger.log(
            TAG,
            "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId onUserEarnedReward" +
                    " amount=${item.amount} type=${item.type}"
        )
        // The listener hears the reward, then rewarded-close tracking runs, then the listener
        // hears completion, in this order.
        listener?.onRewardEarned(adSlot)
        trackRewardedClose()
        listener?.onRewardCompleted(adSlot)
    }

    private fun onAdmobLoadFailed(error: AdError2) {
        AdLogger.log(TAG, "onAdmobLoadFailed unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType} error=$error")
        onLoadError(error.code, error.error)
    }

    /**
     * Reports the same way as onAdmobLoadFailed; it is used for failures before the SDK took the
     * request.
     */
    private fun onSdkLoadFailed(error: AdError2) {
        AdLogger.log(TAG, "onSdkLoadFailed unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType} error=$error")
        onLoadError(error.code, error.error)
    }

    override fun requestAd(context: Context?) {
        AdLogger.log(TAG, "${adConfig.adType} start load, zoneId:${adConfig.networkId}")
        // A non-Activity context such as the application fails with code 3078 and never calls the
        // SDK.
        if (context is Activity) {
            loadAd(context)
        } else {
            AdLogger.log(TAG, "${adConfig.adType} doLoad param context cannot be converted to activity")
            onSdkLoadFailed(AdError2(3078, Strings.codec.decode(byteArrayOf(), byteArrayOf())))
        }
    }

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        // The base class sees the show request first, even when the show then fails here.
        super.showInto(container, context)

        AdLogger.log(TAG, "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=${zoneId} start showAd")

        if (context !is Activity) {
            onActivityMissing(Strings.codec.decode(byteArrayOf(), byteArrayOf()))
            return false
        }

        // A missing ad or a cleared flag, as after a previous show, returns false without touching
        // the SDK.
        return if (rewardedAd == null || !loaded.get()) {
            onNotReady(Strings.codec.decode(byteArrayOf(), byteArrayOf()))
            false
        } else {
            // Clearing the flag first makes a second showInto before a new load return false.
            loaded.set(false)
            // Both callbacks are attached before show, so impression, close and paid events reach
            // this wrapper.
            rewardedAd!!.fullScreenContentCallback = showCallback
            rewardedAd!!.onPaidEventListener = this
            rewardedAd!!.show(context, rewardListener)
            AdLogger.log(TAG, Strings.codec.decode(byteArrayOf(), byteArrayOf()))
            true
        }
    }

    override fun isLoaded(): Boolean {
        return loaded.get() && rewardedAd != null
    }

    fun loadAd(activity: Activity) {
        try {
            // The network id is passed as the ad unit id.
            RewardedAd.load(activity, adConfig.networkId, AdRequest.Builder().build(), loadCallback)
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by load are caught; they become code 305 with
            // the exception message or a fallback text.
            onSdkLoadFailed(AdError2(305, e.message ?: Strings.codec.decode(byteArrayOf(), byteArrayOf())))
        }
    }

    override fun destroy() {
        super.destroy()
        rewardedAd = null
    }
}
