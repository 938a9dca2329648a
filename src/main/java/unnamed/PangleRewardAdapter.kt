/*
 * Connects the Pangle rewarded-ad SDK to the app's bidding ad base class. requestAd starts a load,
 * onAdLoaded stores the ad and registers this object for interaction callbacks, and showInto later
 * shows the stored ad. Because one object is both load listener and interaction listener, SDK
 * events map straight onto base-class hooks such as onLoadSuccess, onShowed and onDismissed.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import java.util.concurrent.atomic.AtomicBoolean

class PangleRewardAdapter(
    adConfig: AdContext,
    networkId: String,
    listener: AdPlatform
) : PangleBiddingAd(adConfig, networkId, listener), PAGRewardedAdLoadListener, PAGRewardedAdInteractionListener {
    /**
     * Stays null until onAdLoaded runs, and every use goes through ?., so show and win do nothing
     * before a load succeeds.
     */
    var rewardedAd: PAGRewardedAd? = null

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start showAd")
        // Only a live Activity can host the ad; for any other context, onActivityMissing is
        // reported and false is returned.
        if (context is Activity && !context.isFinishing) {
            loaded.set(false)
            // For one ad type, compared against a decoded constant, the container's price is
            // reported through win before the ad is shown.
            if (adConfig.adType == StringCipher.decode(byteArrayOf(), byteArrayOf())){
                rewardedAd?.run {
                    AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid feedback-${container.feedback}")
                    win(container.price)
                }
            }
            rewardedAd?.show(context)
            return true
        }
        onActivityMissing(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        return false
    }

    override fun onAdLoaded(ad: PAGRewardedAd) {
        // The interaction listener is set before onLoadSuccess, so show, click and reward events
        // reach this adapter; clientBidding also keeps the ad for the bidding base class.
        ad.setAdInteractionListener(this)
        this.rewardedAd = ad
        clientBidding = ad
        onLoadSuccess(ad)
    }

    override fun onError(code: Int, message: String?) {
        onLoadFailed(code,message?:"")
    }

    override fun requestAd(context: Context?) {
        loadRewardedAd()
    }

    override fun onAdShowed() {
        onShowed()
        listener?.onAdImpression(adSlot)
    }

    override fun onAdClicked() {
        reportClick()
    }

    override fun onAdDismissed() {
        onDismissed()
    }

    /**
     * Order here is reward earned, then close tracking, then reward completed.
     */
    override fun onUserEarnedReward(item: PAGRewardItem?) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} onUserEarnedReward")
        listener?.onRewardEarned(adSlot)
        trackRewardedClose()
        listener?.onRewardCompleted(adSlot)
    }

    override fun onUserEarnedRewardFail(code: Int, message: String?) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} onUserEarnedRewardFail code:$code, msg:$message")
    }

    fun loadRewardedAd() {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start load")
        // Passing this sends the result to onAdLoaded or onError; the unit loaded is
        // adConfig.networkId.
        PAGRewardedAd.loadAd(adConfig.networkId, PAGRewardedRequest(), this)
    }
}
