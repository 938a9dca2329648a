package unnamed

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd

/**
 * applovin开屏广告处理器
 */
class AppLovinAppOpenAd(adContext: AdContext, zoneId: String, zoneConfig: AdLoader2) :
    MaxAdHandler(adContext, zoneId, zoneConfig),
    MaxAdListener,
    MaxAdRevenueListener {

    @JvmField
    var appOpenAd: MaxAppOpenAd? = null

    override fun requestAd(activity: Context?) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "${adConfig.adType} start load, zoneId:${adConfig.unitId}"
        )
        if (activity != null) {
            try {
                appOpenAd = MaxAppOpenAd(adConfig.unitId, activity)
                adLoading.set(true)
                appOpenAd!!.setListener(this)
                appOpenAd!!.setRevenueListener(this)

                EcpmTracker.applySmartWtfMode(activity, appOpenAd!!, zoneId, adConfig.unitConfigs?.isBigoSplashHaEnabled ?: false)

                appOpenAd!!.loadAd()
            } catch (e: Exception) {
                val errorMsg = e.message ?: StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                val error = AdError2(305, errorMsg)
                loadSdkFail(error)
            }
        } else {
            AdLogger.log(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                "${adConfig.adType} context is empty"
            )
            val error = AdError2(3078, StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            loadSdkFail(error)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        if (appOpenAd?.isReady == true) {
            onAdLoaded3(ad)
            return
        }
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "${adConfig.adType} load success, but is not ready"
        )
        bidResult(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
        loadFailState(307, StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loadError(adUnitId, error)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "onMaxAdDisplayed unitId=${adConfig.unitId} ${adConfig.adType}"
        )
        updateShowTime()
        recordShownAd(ad)
        adShown.set(true)
        adListener?.onShown(adSlot, getPayloadExt())
        reportRevenue(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdHidden(ad: MaxAd) {
        adHidden()
    }

    override fun onAdClicked(ad: MaxAd) {
        adClick(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        showFail(ad, error)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        recordRevenueAd(ad)
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "onAdRevenuePaid unitId=${adConfig.unitId} ${adConfig.adType}"
        )
        eventTraceIncome()
    }

    override fun showAd(payload: AdPayload, activity: Context?): Boolean {
        super.showAd(payload, activity)
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start showAd"
        )
        try {
            if (appOpenAd != null && appOpenAd?.isReady == true) {
                adLoaded.set(false)
                var posId = adUnitId
                posId = getZoneId(posId, activity!!)
                if (adUnitId.isNotEmpty()) {
                    appOpenAd!!.showAd(posId)
                } else {
                    appOpenAd!!.showAd()
                }
                AdLogger.log(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    "call adType=${adConfig.adType} showAd($posId)"
                )
            } else {
                onNotReady(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                )
                return false
            }
            return true
        } catch (e: Exception) {
            onShowError(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                e
            )
        }
        return false
    }

    override fun retryLoad(activity: Context?) {
        super.retryLoad(activity)
        appOpenAd?.loadAd()
    }

    override fun destroy() {
        super.destroy()
        appOpenAd?.destroy()
    }
}
