/*
 * Loads a Pangle app-open ad with a 3-second timeout and shows it in an Activity, reporting events
 * through the PangleBiddingAd base. The loaded PAGAppOpenAd arrives in onAdLoaded, which registers
 * this object for interaction events. It then stores the ad both as appOpenAd and as the base's
 * clientBidding before reporting success. showInto needs a live Activity and, for one ad type,
 * sends a win notice with the container's price.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest

class PangleAppOpenAd(adContext: AdContext, sourceName: String, platform: AdPlatform) : PangleBiddingAd(adContext, sourceName, platform), PAGAppOpenAdLoadListener,
    PAGAppOpenAdInteractionListener {

    @JvmField
    var appOpenAd: PAGAppOpenAd? = null
    override fun requestAd(context: Context?) {
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start load")
        val request = PAGAppOpenRequest()
        request.setTimeout(3000)
        PAGAppOpenAd.loadAd(adConfig.networkId, request, this)
    }

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start showAd")
        // A finishing Activity is refused, as is a null or non-Activity context.
        if (context == null || (context !is Activity) || context.isFinishing) {
            onActivityMissing(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            return false
        }
        // From here on true is returned; the outcome of the show arrives through onAdShowed or
        // onAdDismissed.
        loaded.set(false)
        if (adConfig.adType == StringDecoder5.decode(byteArrayOf(), byteArrayOf())) {
            appOpenAd?.let {
                AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} bid feedback-${container.feedback}")
                it.win(container.price)
            }
        }
        appOpenAd?.show(context)
        return true
    }

    override fun onAdLoaded(ad: PAGAppOpenAd) {
        ad.setAdInteractionListener(this)
        this.appOpenAd = ad
        // Set before onLoadSuccess, so the base already has the bid object when success is
        // reported.
        this.clientBidding=ad
        onLoadSuccess(ad)
    }

    override fun onAdClicked() {
        reportClick()
    }

    override fun onAdDismissed() {
        onDismissed()
    }

    override fun onAdShowed() {
        onShowed()
    }

    /**
     * Load errors pass Pangle's own code on, with a null message turned into an empty one.
     */
    override fun onError(code: Int, message: String?) {
        onLoadFailed(code, message ?: "")
    }
}
