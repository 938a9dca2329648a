/*
 * Bigo banner adapter: it requests a standard 320x50 banner for the configured network slot, keeps
 * the returned banner, and on show attaches the banner's view to the container's root view. Bigo
 * answers the request through onAdLoaded or onError, and the banner's interaction callbacks then
 * report impressions, clicks and failures through BigoAdBase. cleanAd removes the view and reports
 * a close only when the app is not going to the background.
 */
package unnamed

import android.content.Context
import android.widget.FrameLayout

import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BigoBannerAd constructor(context: AdContext, placementId: String, loader: AdPlatform) :
    BigoAdBase(context, placementId, loader), AdInteractionListener {

    var bannerContainer: FrameLayout? = null
    override fun requestAd(context: Context?) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getNetworkId()} adType=${adConfig.adType} zoneId=${getZoneId()} start load, size:320x50"
        )
        val request =
            BannerAdRequest.Builder().withSlotId(adConfig.networkId).withAdSizes(AdSize.BANNER)
                .withActivatedTime(Clock.activatedTime()).build()
        val bannerAdLoader = BannerAdLoader.Builder().withAdLoadListener(this).build()
        // Set before loadAd, because the load callbacks are what clear it.
        loading.set(true)
        bannerAdLoader.loadAd(request)
    }

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getNetworkId()} adType=${adConfig.adType} zoneId=${getZoneId()} start showAd"
        )
        return try {
            // Shows only a loaded banner that hasn't expired; anything else is reported as not
            // ready and gives false.
            if (loaded.get() && bigoAd as BannerAd? != null && !(bigoAd as BannerAd).isExpired) {
                // A null container root view throws here, and the catch below reports it through
                // handleShowError.
                bannerContainer = addToRootView(container.rootView!!, (bigoAd!! as BannerAd).adView())
                return true
            } else {
                onNotReady(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            false
        } catch (e: Exception) {
            handleShowError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), e)
            false
        }
    }

    override fun onAdLoaded(ad: Ad?) {
        setBannerAd(ad as BannerAd)
    }

    fun setBannerAd(bannerAd: BannerAd) {
        // The interaction listener is set before onLoadSuccess, so impressions and clicks reach
        // this adapter.
        bannerAd.setAdInteractionListener(this)
        bigoAd = bannerAd
        onLoadSuccess()
    }

    override fun cleanAd(backGround: Boolean) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getNetworkId()} adType=${adConfig.adType} zoneId=${getZoneId()} cleanAd"
        )
        super.cleanAd(backGround)
        // Going to the background keeps the banner view attached, and no close is reported.
        if (backGround) return
        bannerContainer?.removeAllViews()

        onClose()
    }

    override fun onError(error: AdError) {
        onBigoLoadFailed(error)
    }

    override fun onAdImpression() {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onBigoAdImpression unitId=${adConfig.slotId} ${adConfig.adType}"
        )
        updateTimestamp()
        shown.set(true)
        // Clearing loaded at impression makes isLoaded false, so the same banner can't be shown
        // again.
        loaded.set(false)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdClicked() {
        onClick()
    }

    override fun onAdOpened() {}

    override fun onAdClosed() {}

    override fun onAdError(adError: AdError) {
        onLoadFailed(adError)
    }
}
