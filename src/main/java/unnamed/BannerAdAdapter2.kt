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

class BannerAdAdapter2 constructor(context: AdContext, placementId: String, loader: AdLoader2) :
    BigoAdListener(context, placementId, loader), AdInteractionListener {

    var bannerContainer: FrameLayout? = null
    override fun requestAd(context: Context) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getNetworkId()} adType=${getAdConfig().adType} zoneId=${getZoneId()} start load, size:320x50"
        )
        val request =
            BannerAdRequest.Builder().withSlotId(getAdConfig().slotId).withAdSizes(AdSize.BANNER)
                .withActivatedTime(Clock.now()).build()
        val bannerAdLoader = BannerAdLoader.Builder().withAdLoadListener(this).build()
        getLoading().set(true)
        bannerAdLoader.loadAd(request)
    }

    override fun onAdLoaded2(container: AdContainer, context: Context): Boolean {
        super.onAdLoaded2(container, context)
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getNetworkId()} adType=${getAdConfig().adType} zoneId=${getZoneId()} start showAd"
        )
        return try {
            if (getLoaded().get() && getAd2() as BannerAd? != null && !(getAd2() as BannerAd).isExpired) {
                bannerContainer = container.rootView!!.addToRootView((getAd2()!! as BannerAd).adView())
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
        bannerAd.setAdInteractionListener(this)
        setAd2(bannerAd)
        handleLoadSuccess()
    }

    override fun cleanAd(backGround: Boolean) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${getNetworkId()} adType=${getAdConfig().adType} zoneId=${getZoneId()} cleanAd"
        )
        super.cleanAd(backGround)
        if (backGround) return
        bannerContainer?.removeAllViews()

        handleClose()
    }

    override fun onError(error: AdError) {
        handleLoadFailure(error)
    }

    override fun onAdImpression() {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "onBigoAdImpression unitId=${getAdConfig().slotId} ${getAdConfig().adType}"
        )
        updateTimestamp()
        getShown().set(true)
        getLoaded().set(false)
        adListener?.onAdShown(getAdSlot(), buildExtraParams())
        reportIncome(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdClicked() {
        handleClick()
    }

    override fun onAdOpened() {}

    override fun onAdClosed() {}

    override fun onAdError(adError: AdError) {
        handleShowFailure(adError)
    }
}
