/*
 * Loads a 320x50 Pangle banner and relays its load and interaction callbacks into the base ad's
 * reporting methods. The adapter is its own load and interaction listener. requestAd starts the
 * load, and onAdLoaded stores the banner in bannerAd and clientBidding. showInto then adds the
 * stored banner view to a container, centered horizontally, and cleanAd tears the banner down
 * unless asked to keep it.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize

class PangleBannerAdapter(adContext: AdContext, networkId: String, adLoader: AdPlatform) :
    PangleBiddingAd(adContext, networkId, adLoader),
    PAGBannerAdLoadListener,
    PAGBannerAdInteractionListener {
    /**
     * Stays null until onAdLoaded; while null, showInto adds nothing and returns false.
     */
    var bannerAd: PAGBannerAd? = null

    override fun requestAd(context: Context?) {
        AdLogger.instance.log(
            EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getUnitId()} adType=${this.adConfig.adType} zoneId=${this.zoneId} start load"
        )
        // The result arrives on this object through onAdLoaded or onError.
        PAGBannerAd.loadAd(
            adConfig.networkId,
            PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50),
            this
        )
    }

    override fun cleanAd(keepAd: Boolean) {
        AdLogger.instance.log(
            EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getUnitId()} adType=${this.adConfig.adType} zoneId=${this.zoneId} cleanAd"
        )
        super.cleanAd(keepAd)
        // With keepAd false, the banner is destroyed, the ad's root view is emptied and a
        // dismissal is reported.
        if (!keepAd) {
            bannerAd?.destroy()
            ad?.rootView?.removeAllViews()
            onDismissed()
        }
    }

    override fun onAdLoaded(bannerAd: PAGBannerAd) {
        // Registering here routes clicks, shows and dismissals to reportClick, onShowed and
        // onDismissed.
        bannerAd.setAdInteractionListener(this)
        this.bannerAd = bannerAd
        clientBidding = bannerAd
        onLoadSuccess(bannerAd)
    }

    override fun onError(code: Int, message: String?) {
        // A null message is reported as an empty string.
        onLoadFailed(code, message ?: "")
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

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        AdLogger.instance.log(
            EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${this.getUnitId()} adType=${this.adConfig.adType} zoneId=${this.zoneId} start showAd"
        )

        try {
            // Cleared at the start of every show attempt, whether or not the banner is then shown.
            loaded.set(false)

            // Bid win feedback with the container's price is sent only for this ad type and only
            // when a banner is held.
            if (this.adConfig.adType == EncodedStrings.decode(byteArrayOf(), byteArrayOf())) {
                val bidding: PAGClientBidding? = bannerAd
                if (bidding != null) {
                    AdLogger.instance.log(
                        EncodedStrings.decode(byteArrayOf(), byteArrayOf()),
                        "unitId=${getUnitId()} adType=${adConfig.adType} zoneId=$zoneId bid feedback-${container.adId}"
                    )
                    bidding.win(container.price)
                }
            }

            bannerAd?.bannerView?.let { bannerView ->
                container.rootView?.addView(bannerView)
                // Only frame, relative and linear layout params are centered; other parent types
                // keep their layout.
                bannerView.layoutParams?.let {
                    if (it is FrameLayout.LayoutParams) {
                        it.gravity = Gravity.CENTER_HORIZONTAL
                    } else if (it is RelativeLayout.LayoutParams) {
                        it.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                    } else if (it is LinearLayout.LayoutParams) {
                        it.gravity = Gravity.CENTER_HORIZONTAL
                    }
                }
                // Reached even when the container has no root view, in which case nothing is
                // added.
                return true
            }
        } catch (e: Exception) {
            // Any exception during showing reports not-ready and falls through to return false.
            onNotReady(EncodedStrings.decode(byteArrayOf(), byteArrayOf()))
        }

        return false
    }
}
