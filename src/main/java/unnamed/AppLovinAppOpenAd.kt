/*
 * Wraps an AppLovin MAX app-open ad in the shared MaxAdHandler lifecycle. requestAd builds a
 * MaxAppOpenAd, registers this object as both its ad and revenue listener, then starts the load.
 * The SDK callbacks are handed to base-class handlers that keep the loading, loaded and shown
 * flags. showInto displays the ad only while the SDK reports isReady, and retryLoad and destroy
 * act on the same appOpenAd instance, so requestAd has to run before they can affect anything.
 */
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
class AppLovinAppOpenAd(adContext: AdContext, placementId: String, adLoader: AdPlatform) :
    MaxAdHandler(adContext, placementId, adLoader),
    MaxAdListener,
    MaxAdRevenueListener {

    /**
     * Holds the SDK ad that requestAd creates. It stays null until then, so showInto reports
     * not-ready and retryLoad loads nothing.
     */
    @JvmField
    var appOpenAd: MaxAppOpenAd? = null

    override fun requestAd(activity: Context?) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "${adConfig.adType} start load, zoneId:${adConfig.unitId}"
        )
        if (activity != null) {
            try {
                // The SDK ad unit is adConfig.networkId; unitId appears only in logs and as the
                // show placement.
                appOpenAd = MaxAppOpenAd(adConfig.networkId, activity)
                // The flag is set before the listeners are attached and loadAd is called, so load
                // callbacks find the request already marked as in flight.
                loading.set(true)
                appOpenAd!!.setListener(this)
                appOpenAd!!.setRevenueListener(this)

                // When unitConfigs is null, the flag passed here falls back to false.
                EcpmTracker.applySmartWtfMode(activity, appOpenAd!!, zoneId, adConfig.unitConfigs?.isBigoSplashHaEnabled() ?: false)

                appOpenAd!!.loadAd()
            } catch (e: Exception) {
                // Any exception while building or loading becomes error code 305, carrying the
                // exception message or a fallback text when the message is null.
                val errorMsg = e.message ?: StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                val error = AdError2(305, errorMsg)
                handleSdkLoadFailure(error)
            }
        } else {
            AdLogger.log(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                "${adConfig.adType} context is empty"
            )
            // A null context is reported as code 3078 and no ad object is created.
            val error = AdError2(3078, StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            handleSdkLoadFailure(error)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // MAX can report a load while isReady is still false. That case is turned into a failure
        // with code 307, so a loaded but unshowable ad is never passed on as a success.
        if (appOpenAd?.isReady == true) {
            onMaxLoaded(ad)
            return
        }
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "${adConfig.adType} load success, but is not ready"
        )
        onLoadFailed2(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
        onAdLoadFailed(307, StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        handleLoadFailure(adUnitId, error)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "onMaxAdDisplayed unitId=${adConfig.unitId} ${adConfig.adType}"
        )
        // The display path marks the time, records the ad, sets shown, notifies the listener for
        // adSlot, and only then reports income.
        markLoadTime()
        setCurrentAd(ad)
        shown.set(true)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdHidden(ad: MaxAd) {
        handleClose()
    }

    override fun onAdClicked(ad: MaxAd) {
        onMaxClicked(ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        handleShowFailure(ad, error)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // The paid ad is recorded through setLoadedData before the no-argument reportIncome call
        // runs.
        setLoadedData(ad)
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "onAdRevenuePaid unitId=${adConfig.unitId} ${adConfig.adType}"
        )
        reportIncome()
    }

    override fun showInto(payload: AdContainer, activity: Context?): Boolean {
        super.showInto(payload, activity)
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "unitId=${networkId} adType=${adConfig.adType} zoneId=${zoneId} start showAd"
        )
        try {
            if (appOpenAd != null && appOpenAd?.isReady == true) {
                // loaded is cleared as soon as a show is attempted.
                loaded.set(false)
                var posId = getUnitId()
                // activity!! throws when activity is null. The catch below turns that into
                // handleShowError and a false result.
                posId = buildCacheKey(posId, activity!!)
                // The placement is passed to showAd only when getUnitId() is non-empty; it tests
                // the raw id, not the built key.
                if (getUnitId().isNotEmpty()) {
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
            handleShowError(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                e
            )
        }
        return false
    }

    override fun retryLoad(activity: Context?) {
        super.retryLoad(activity)
        // This reloads the instance made by requestAd and is a no-op when no request has run.
        appOpenAd?.loadAd()
    }

    override fun destroy() {
        super.destroy()
        // super.destroy runs first, and then the SDK ad is released.
        appOpenAd?.destroy()
    }
}
