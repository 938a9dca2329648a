/*
 * Wraps a Google Mobile Ads banner AdView so the shared ad-wrapper base class can load it, place
 * it in a host container and tear it down. requestAd creates the AdView once and starts a load.
 * Results come back through the private AdListener, which updates the inherited loaded and shown
 * flags and the local displayed flag. showInto attaches the view only after a successful load.
 * cleanAd(false) destroys the view and reports the close.
 */
package unnamed

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.util.concurrent.atomic.AtomicBoolean

class BannerAdAdapter(adContext: AdContext, placementId: String, loader: AdPlatform) : AdmobAdWrapper(adContext, placementId, loader) {

    /**
     * Created lazily by requestAd and nulled by cleanAd(false), so the next request after a clean
     * builds a fresh view.
     */
    private var adView: AdView? = null
    private var container: FrameLayout? = null
    /**
     * Set by the first onAdLoaded and cleared in cleanAd, so onAdLoaded can tell a first load from
     * a later reload of the same view.
     */
    private val displayed = AtomicBoolean(false)

    override fun requestAd(context: Context?) {
        AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} start load, zoneId:${adConfig.unitId}")
        try {
            // Reuses an existing view so repeated requests load into one AdView. A null context
            // makes context!! throw, which the catch reports as error 305.
            if (adView == null) {
                val adView = AdView(context!!)
                val widthPixels = context.resources.displayMetrics.widthPixels
                adView.adSize = AdSize.BANNER
                adView.adUnitId = adConfig.networkId
                adView.adListener = this.adListener
                adView.pause()
                this.adView = adView
            }

            AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "doLoad this=${this.hashCode()} adView=${this.adView?.hashCode() ?: 0}")
            val request = AdRequest.Builder().build()
            // Non-null here because the branch above assigns the view whenever it was missing.
            this.adView!!.loadAd(request)
        } catch (e: Exception) {
            handleSdkLoadFailed(AdError2(305, e.message ?: EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf())))
        }
    }

    override fun showInto(adContainer: AdContainer, context: Context?): Boolean {
        super.showInto(adContainer, context)
        AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.adType} zoneId=$zoneId start showAd")

        try {
            // If any of the three checks fails, onNotReady is called and false is returned.
            // Exceptions while attaching go to handleShowError and also return false.
            if (loaded.get() && adView != null && adContainer.rootView != null) {
                container = addToRootView(adContainer.rootView!!, adView!!)
                // Clears loaded, so a second showInto without a new load fails the check above.
                markAdDisplayed()
                return true
            } else {
                onNotReady(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            handleShowError(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    override fun cleanAd(destroy: Boolean) {
        super.cleanAd(destroy)

        // Only a non-destroy clean resets local state and reports a close. With destroy true, only
        // the base cleanAd runs.
        if (!destroy) {
            displayed.set(false)
            adView?.destroy()
            adView = null
            ad?.rootView?.removeAllViews()
            handleAdClose()
        }
    }

    private val adListener: AdListener = object : AdListener() {
        override fun onAdClicked() {
            AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "onAdClicked unitId=${networkId} adType=${adConfig.adType} zoneId=$zoneId")
            trackPlayDuration()
            listener?.onAdClicked(adSlot)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            val error = AdError2(loadAdError.code, loadAdError.message)
            AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "onAdFailedToLoad unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId error:$error")
            handleLoadFailure(error)
        }

        override fun onAdImpression() {
            AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "onAdImpression unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId")
        }

        override fun onAdLoaded() {
            AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "onAdLoaded this=${this@BannerAdAdapter.hashCode()} adView=${adView?.hashCode()}")
            loadTime = System.currentTimeMillis()
            // The wrapper is registered for paid events only once a response has loaded.
            adView?.onPaidEventListener = this@BannerAdAdapter
            onAdmobLoad(adView?.responseInfo)
            // First load: displayed goes false to true and markLoaded runs. A later load while
            // shown is true counts as a refresh and keeps the ad marked as displayed. A later load
            // after displayed is set, while shown is false, is only logged.
            if (displayed.compareAndSet(false, true)) {
                markLoaded()
            } else if (shown.get()) {
                AdLogger.log(
                    EncodedStrings.decoder.decode(byteArrayOf(-67, -2, -79, 1, 103, -19, 52, 54, -126, -42, -76, 24, 97, -32, 23, 14), byteArrayOf()),
                    "onAdLoaded banner refresh unitId=${adConfig.unitId} ${adConfig.adType}"
                )
                markAdDisplayed()
            } else {
                AdLogger.log(
                    EncodedStrings.decoder.decode(byteArrayOf(-46, -100, -108, 10, 53, 0, 87, 7, -19, -76, -111, 19, 51, 13, 116, 63), byteArrayOf()),
                    "onAdLoaded banner not shown unitId=${adConfig.unitId} ${adConfig.adType}"
                )
            }
        }
    }

    /**
     * Handles failures reported by the SDK callback, while handleSdkLoadFailed handles exceptions
     * thrown in requestAd. Both pass the code and message to onLoadError.
     */
    fun handleLoadFailure(error: AdError2) {
        AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "onAdmobLoadFailed unitId=${adConfig.networkId} zoneId=${adConfig.unitId} ${adConfig.adType} error=${error}")
        onLoadError(error.code, error.error)
    }

    private fun handleSdkLoadFailed(error: AdError2) {
        AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "onSdkLoadFailed unitId=${adConfig.networkId} zoneId=${adConfig.unitId} ${adConfig.adType} error=${error}")
        onLoadError(error.code, error.error)
    }

    /**
     * Sets the ad as consumed: loaded false blocks another showInto, and shown true lets later
     * loads count as refreshes.
     */
    fun markAdDisplayed() {
        AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "internalAdDisplayed unitId=${adConfig.unitId} ${adConfig.adType}")
        loaded.set(false)
        shown.set(true)
    }

    /**
     * Clearing shown stops later onAdLoaded calls from being counted as refreshes. The close is
     * then tracked and forwarded to the listener.
     */
    fun handleAdClose() {
        AdLogger.log(EncodedStrings.decoder.decode(byteArrayOf(), byteArrayOf()), "onAdmobClose unitId=${adConfig.networkId} zoneId=${adConfig.unitId} ${adConfig.adType}")
        shown.set(false)
        trackClose()
        listener?.onAdClosed(adSlot)
    }
}
