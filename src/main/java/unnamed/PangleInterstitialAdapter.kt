/*
 * Adapts the PAG interstitial SDK to the app's bidding ad base. requestAd starts a load with this
 * object as load listener. onAdLoaded keeps the ad, also as clientBidding, makes this object its
 * interaction listener and reports success. The SDK's show, click and dismiss callbacks go to the
 * base's hooks. showInto shows only over a live Activity: it clears the loaded flag, and for a
 * bidding config reports the container's price as the win before showing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest

/** Pangle interstitial: loads on the network unit, shows over the activity, settles its bid at show. */
class PangleInterstitialAdapter(
    adConfig: AdContext,
    networkId: String,
    listener: AdPlatform
) : PangleBiddingAd(adConfig, networkId, listener), PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {
    /**
     * Set only in onAdLoaded. While it is null, the safe calls in showInto skip both the win and
     * the show.
     */
    var interstitialAd: PAGInterstitialAd? = null

    override fun requestAd(context: Context?) {
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start load")
        // The outcome arrives through onAdLoaded or onError on this object, since it is passed as
        // the load listener.
        PAGInterstitialAd.loadAd(adConfig.networkId, PAGInterstitialRequest(), this)
    }

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start showAd")
        if (context is Activity && !context.isFinishing) {
            // The loaded flag is cleared as soon as a show is attempted, before any SDK call.
            loaded.set(false)
            if (adConfig.isBidding) {
                AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid feedback-${container.feedback}")
                // The win is reported before show, with the price the container carries.
                interstitialAd?.win(container.price)
            }
            interstitialAd?.show(context)
            return true
        }
        // A missing or finishing activity ends here with false and no SDK call.
        onActivityMissing(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
        return false
    }

    override fun onAdLoaded(ad: PAGInterstitialAd) {
        // The interaction listener is set before the ad is stored and reported, so the show, click
        // and dismiss callbacks reach this object.
        ad.setAdInteractionListener(this)
        interstitialAd = ad
        clientBidding = ad
        onLoadSuccess(ad)
    }

    override fun onError(code: Int, message: String?) {
        // A null message is passed on as empty text, since onLoadFailed takes a non-null message.
        onLoadFailed(code, message ?: "")
    }

    override fun onAdShowed() {
        onShowed()
    }

    override fun onAdClicked() {
        reportClick()
    }

    override fun onAdDismissed() {
        onDismissed()
    }
}
