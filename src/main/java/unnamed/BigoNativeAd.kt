/*
 * Bigo native adapter: it loads a native ad for the configured network slot. On show it inflates
 * the native layout, fills in the title, description and button text, and registers the view with
 * Bigo. For bidding slots it reports the win price and currency before attaching the view.
 * Impressions, clicks and closes come back through the interaction listener and go on to
 * BigoAdBase.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.android.gz.ad.R
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.NativeAdLoader
import sg.bigo.ads.api.NativeAdRequest

/** Bigo native ad: loads on the network slot, renders into the native ad layout, settles its bid at show. */
class BigoNativeAd(adContext: AdContext, placementId: String, adLoader: AdPlatform) :
    BigoAdBase(adContext, placementId, adLoader),
    AdInteractionListener {

    override fun requestAd(context: Context?) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start load")
        loading.set(true)
        NativeAdLoader.Builder()
            .withAdLoadListener(this)
            .build()
            .loadAd(NativeAdRequest.Builder().withSlotId(adConfig.networkId).withActivatedTime(Clock.activatedTime()).build())
    }

    override fun onAdLoaded(ad: Ad?) {
        // The listener is set before the ad is stored, so later interaction callbacks reach this
        // adapter.
        ad?.setAdInteractionListener(this)
        bigoAd = ad
        onLoadSuccess()
    }

    override fun onError(error: AdError) {
        onBigoLoadFailed(error)
    }

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        val nativeAd = bigoAd as? NativeAd
        val parent = container.rootView
        // Any missing piece, whether the loaded flag, a native ad, an unexpired ad, a parent or a
        // context, counts as not ready.
        if (!loaded.get() || nativeAd == null || nativeAd.isExpired || parent == null || context == null) {
            onNotReady(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return false
        }
        try {
            // Inflated with attachToRoot false, so the parent supplies layout params while the
            // view is added by hand below.
            val view = LayoutInflater.from(context).inflate(R.layout.gz_native_ad, parent, false) as ViewGroup
            // With ?. a view that the layout lacks is skipped instead of throwing.
            view.findViewById<TextView>(R.id.ZxAav)?.text = nativeAd.title
            view.findViewById<TextView>(R.id.SKB)?.text = nativeAd.description
            view.findViewById<Button>(R.id.k15KrLUp)?.text = nativeAd.callToAction
            if (adConfig.isBidding) {
                AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid feedback-${container.feedback}")
                nativeAd.bid?.notifyWin(container.price, container.winCurrency)
            }
            parent.addView(view)
            nativeAd.registerViewForInteraction(view)
            // loaded goes false once the ad is shown, so the same native ad can't be shown again.
            loaded.set(false)
            shown.set(true)
            return true
        } catch (e: Exception) {
            handleShowError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    override fun onAdImpression() {
        updateTimestamp()
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome()
    }

    override fun onAdClicked() {
        onClick()
    }

    override fun onAdOpened() {
    }

    override fun onAdClosed() {
        onClose()
    }

    override fun onAdError(error: AdError) {
        onLoadFailed(error)
    }
}
