/*
 * Loads and shows one Google Mobile Ads native ad inside the Admob wrapper base. requestAd builds
 * an AdLoader whose native callback stores the ad and marks it loaded, while NativeAdListener
 * forwards impression, failure and click events back to the controller. showInto inflates the
 * layout, refuses when nothing is loaded, binds the ad through renderNativeAd and attaches the
 * result to the container's root view. The loaded and shown flags inherited from the base tie
 * these steps together, and cleanAd destroys the ad and reports the close.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.android.gz.ad.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdController(context: AdContext, slotId: String, ad: AdPlatform) : 
    AdmobAdWrapper(context, slotId, ad) {

    /**
     * Replaced on every requestAd call. Results arrive later through the callbacks, not from
     * loadAd.
     */
    @JvmField
    var adLoader: AdLoader? = null
    @JvmField
    var nativeAd: NativeAd? = null
    /**
     * Supplies the layout id inflated in showInto. Both requestAd and showInto assert it is
     * non-null.
     */
    @JvmField
    var nativeContainer: NativeAdLayout? = NativeAdLayout(R.layout.gz_native_ad)

    override fun requestAd(activity: Context?) {
        try {
            // This runs inside the try, so a null nativeContainer here is reported as load error
            // 305 rather than thrown.
            AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} start load, zoneId:${adConfig.networkId}, nativeViewId:${nativeContainer!!.getLayoutId()}")

            // A null activity throws at the assertion, and the catch below turns that into load
            // error 305.
            adLoader = AdLoader.Builder(activity!!, adConfig.networkId)
                .forNativeAd { ad -> onNativeAdLoaded(ad) }
                .withAdListener(NativeAdListener(this))
                .build()

            adLoader!!.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // Any exception while starting the load becomes code 305, with the exception message
            // or a fallback text.
            val errorMsg = e.message ?: StringCipher.decode(byteArrayOf(), byteArrayOf())
            onAdLoadFailed(AdError2(305, errorMsg))
        }
    }

    /**
     * Only impression, failure and click go through here. A successful load is delivered by
     * forNativeAd instead.
     */
    class NativeAdListener(@JvmField val controller: NativeAdController) : AdListener() {
        override fun onAdImpression() {
            controller.onNativeAdImpression()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            controller.onNativeAdFailedToLoad(AdError2(error.code, error.message))
        }

        override fun onAdClicked() {
            controller.onNativeAdClicked()
        }
    }

    /**
     * The flags change only when both the root view and the rendered view exist.
     */
    override fun showInto(adView: AdContainer, activity: Context?): Boolean {
        super.showInto(adView, activity)
        // This sits outside the try, so a null nativeContainer here propagates to the caller.
        val layoutId = nativeContainer!!.getLayoutId()
        val customParent = adView.rootView
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${adConfig.adType} zoneId=${getZoneId()} start showAd, layoutId=$layoutId container=$customParent nativeAd=$nativeAd")

        try {
            // The listener is registered and the layout inflated before the readiness check, so
            // both also happen on the not-ready path.
            adSlot.addListener(this)
            val container = LayoutInflater.from(activity).inflate(layoutId, null) as ViewGroup

            if (!loaded.get() || nativeAd == null) {
                onNotReady(StringCipher.decode(byteArrayOf(), byteArrayOf()))
                return false
            }

            AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "call adType=${adConfig.adType} showAd")
            val adView = renderNativeAd(nativeAd!!, container)

            if (customParent != null && adView != null) {
                customParent.addView(adView)
                // Clearing loaded means a second showInto reports not ready until a new ad loads.
                loaded.set(false)
                shown.set(true)
                AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "onAdDisplayed unitId=${adConfig.networkId} ${adConfig.adType}")
                markLoadTime()
            }
            
            return true
        } catch (e: Exception) {
            handleShowError(StringCipher.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    /**
     * The base cleanup runs first, then the ad is destroyed and the root view emptied, which
     * detaches the rendered view. The nativeAd reference itself is kept.
     */
    override fun cleanAd(isDestroy: Boolean) {
        super.cleanAd(isDestroy)
        nativeAd?.destroy()
        ad?.rootView?.removeAllViews()
        onAdmobClose()
    }

    /**
     * Used for exceptions thrown in requestAd. onAdmobLoadFailed handles SDK failure callbacks;
     * the two differ only in their log text.
     */
    private fun onAdLoadFailed(error: AdError2) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "onSdkLoadFailed unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType} error=$error")
        onLoadError(error.code, error.error)
    }

    private fun onAdmobLoadFailed(error: AdError2) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "onAdmobLoadFailed unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType} error=$error")
        onLoadError(error.code, error.error)
    }

    /**
     * Clears shown, records the close, then notifies the listener with the slot.
     */
    private fun onAdmobClose() {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "onAdmobClose unitId=${adConfig.unitId} zoneId=${adConfig.networkId} ${adConfig.adType}")
        shown.set(false)
        trackClose()
        listener?.onAdClosed(adSlot)
    }

    // Wraps the inflated layout in a NativeAdView and binds the ad's assets to it
    fun renderNativeAd(nativeAd: NativeAd, customParent: ViewGroup): ViewGroup? {
        try {
            // Every asset is read for the log line. Only headline, body, advertiser, call to
            // action and icon are bound to views.
            val title = nativeAd.headline
            val description = nativeAd.body
            val iconData = nativeAd.icon
            val extras = nativeAd.extras
            val muteThisAdReasons = nativeAd.muteThisAdReasons
            val price = nativeAd.price
            val adChoicesInfo = nativeAd.getAdChoicesInfo()

            val advertiser = nativeAd.advertiser
            val callToAction = nativeAd.callToAction
            AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "renderNativeAd\uff1astart render, " +
                    "[adChoicesInfo-$adChoicesInfo] " +
                    "[iconData-$iconData] " +
                    "[price-$price] " +
                    "[title-$title] " +
                    "[description-$description] " +
                    "[advertiser-$advertiser${callToAction}] " +
                    "[muteThisAdReasons-$muteThisAdReasons] " +
                    "[extras-$extras]")

            // A null context throws here, and the catch makes the method return null.
            val nativeAdView = NativeAdView(context!!)
            // The inflated layout must be added before the lookups so that findViewById searches
            // it. An id missing from the layout leaves that view null, and the safe casts then
            // skip its text.
            nativeAdView.addView(customParent)

            nativeAdView.headlineView = nativeAdView.findViewById(R.id.ZxAav)
            nativeAdView.bodyView = nativeAdView.findViewById(R.id.SKB)
            nativeAdView.advertiserView = nativeAdView.findViewById(R.id.NAfW35vL)
            nativeAdView.iconView = nativeAdView.findViewById(R.id.lR2F814)
            nativeAdView.mediaView = nativeAdView.findViewById(R.id.RyZeK16X)
            nativeAdView.callToActionView = nativeAdView.findViewById(R.id.k15KrLUp)

            (nativeAdView.headlineView as? TextView)?.text = title
            (nativeAdView.bodyView as? TextView)?.text = description
            (nativeAdView.advertiserView as? TextView)?.text = advertiser
            (nativeAdView.callToActionView as? Button)?.text = callToAction

            // The icon is optional. Without one, the icon view keeps whatever the layout set.
            iconData?.let {
                (nativeAdView.iconView as? ImageView)?.setImageDrawable(it.drawable)
            }

            nativeAdView.callToActionView = nativeAdView.callToActionView
            // The ad is attached only after its asset views are assigned, so the SDK can link it
            // to those views.
            nativeAdView.nativeAd = nativeAd
            return nativeAdView
        } catch (e: Exception) {
            AdLogger.error(StringCipher.decode(byteArrayOf(), byteArrayOf()), "Native Render Error: ${e.message}")
        }
        // Reached only after a caught exception. showInto then attaches nothing.
        return null
    }

    fun onNativeAdFailedToLoad(error: AdError2) {
        onAdmobLoadFailed(error)
    }

    /**
     * markLoaded runs last, after the ad is stored and the paid-event listener and response info
     * are set up, so showInto's check passes only once all of that is in place.
     */
    fun onNativeAdLoaded(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        nativeAd.setOnPaidEventListener(this@NativeAdController)

        onAdmobLoad(this.nativeAd!!.responseInfo)

        markLoaded()
    }

    fun onNativeAdClicked() {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "onNativeAdClicked unitId=${getNetworkId()} adType=${adConfig.adType} zoneId=${getZoneId()}")
        // The play duration is recorded before the listener hears about the click.
        trackPlayDuration()
        listener?.onAdClicked(adSlot)
    }

    fun onNativeAdImpression() {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "onNativeAdImpression unitId=${getNetworkId()} adType=${adConfig.adType} zoneId=${getZoneId()}")
        // Calls the same load-time marker that showInto uses after attaching the view.
        markLoadTime()
    }

}
