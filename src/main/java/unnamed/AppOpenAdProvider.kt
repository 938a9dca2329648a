/*
 * Wraps one AdMob app-open ad behind the AdmobAdWrapper contract. requestAd starts an asynchronous
 * AppOpenAd.load whose result arrives in loadCallback. On success, the ad reference, a load
 * timestamp and the loaded flag are recorded. showInto only shows when the loaded flag, a stored
 * ad and isLoadCacheValid all agree, and it attaches fullScreenCallback first. That callback then
 * drives the shared loaded and shown flags and clears the stored ad on dismissal, so each loaded
 * ad is shown at most once and a new requestAd is needed afterwards.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Admob 广告实例 - 开屏
 */
class AppOpenAdProvider(adContext: AdContext, sourceName: String, platform: AdPlatform) : AdmobAdWrapper(adContext, sourceName, platform) {

    /**
     * Set by onAdLoaded and cleared only on dismissal; a failed show or an impression leaves it in
     * place.
     */
    @JvmField
    var loadedAd: AppOpenAd? = null

    @JvmField
    val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {

        // Converts the SDK error into AdError2 and forwards its code and message to onLoadError;
        // nothing is stored.
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            val error = AdError2(loadAdError.code, loadAdError.message)
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} onAdFailedToLoad error:$error")
            onLoadError(error.code, error.error)
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} onAdLoaded")
            this@AppOpenAdProvider.setLoadedAd(appOpenAd)
            // Date().time is milliseconds since the epoch at the moment the load succeeded.
            this@AppOpenAdProvider.loadTime = Date().time
            this@AppOpenAdProvider.onAdmobLoad(appOpenAd.responseInfo)
            // Runs last, so the ad reference and loadTime are already set when the loaded state is
            // marked.
            this@AppOpenAdProvider.markLoaded()
        }
    }

    /**
     * 注册开屏广告播放和关闭事件的回调
     */
    @JvmField
    val fullScreenCallback = object : FullScreenContentCallback() {

        override fun onAdClicked() {
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} onAdClicked")
            // A click also calls trackPlayDuration before the listener is told.
            this@AppOpenAdProvider.trackPlayDuration()
            listener?.onAdClicked(adSlot)
        }

        override fun onAdDismissedFullScreenContent() {
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} onAdDismissedFullScreenContent")
            // Dropping the reference makes later showInto calls fail the null check until another
            // load succeeds.
            this@AppOpenAdProvider.setLoadedAd(null)
            this@AppOpenAdProvider.shown.set(false)
            this@AppOpenAdProvider.trackClose()
            listener?.onAdClosed(adSlot)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            val error = AdError2(adError.code, adError.message)
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} onAdFailedToShowFullScreenContent error=$error")
            // A show failure clears the loaded flag but keeps loadedAd, and it reports through
            // both onLoadFailed2 (code as text) and onAdLoadFailed (numeric code).
            this@AppOpenAdProvider.loaded.set(false)
            this@AppOpenAdProvider.onLoadFailed2(
                error.code.toString(),
                error.error
            )
            onAdLoadFailed(error.code, error.error)
        }

        override fun onAdImpression() {
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} onAdImpression")
            // After an impression, loadTime is 0 and loaded is false, so a second showInto before
            // dismissal returns false even though loadedAd is still set.
            this@AppOpenAdProvider.markLoadTime()
            this@AppOpenAdProvider.loadTime = 0L
            this@AppOpenAdProvider.shown.set(true)
            this@AppOpenAdProvider.loaded.set(false)
        }

        override fun onAdShowedFullScreenContent() {
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} onAdShowedFullScreenContent")
        }
    }

    /**
     * load ad
     */
    override fun requestAd(context: Context?) {
        // A null context fails at once without any SDK request.
        if (context == null) {
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} doLoad error: context is null")
            this@AppOpenAdProvider.onLoadFailed2(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} start load")
        // The unit id comes from adConfig; the outcome arrives later on loadCallback, not through
        // a return value.
        AppOpenAd.load(context, adConfig.networkId, AdRequest.Builder().build(), loadCallback)
    }

    override fun showInto(container: AdContainer, context: Context?): Boolean {
        // The superclass hook runs first on every call; its return value is ignored.
        super.showInto(container, context)
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} start showAd context=$context")
        // AppOpenAd.show needs an Activity, so a plain Context or null ends here with false.
        if (context !is Activity) {
            onActivityMissing(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            return false
        }

        try {
            // All three must hold. For example, after an impression, loaded is false, so this
            // branch is skipped.
            if (loaded.get() && loadedAd != null && isLoadCacheValid()) {
                // Both callbacks are attached before show, so no show or paid event is missed;
                // paid events go to this wrapper itself.
                loadedAd!!.fullScreenContentCallback = fullScreenCallback
                loadedAd!!.onPaidEventListener = this
                loadedAd!!.show(context)
                return true
            }
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${this@AppOpenAdProvider.networkId} adType=${this@AppOpenAdProvider.adConfig.adType} zoneId=${this@AppOpenAdProvider.zoneId} ad not ready: ready=${loaded.get()} appOoenAd=${loadedAd} isAdAvailable=${isLoadCacheValid()}")
            onNotReady(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            return false
        } catch (e: Exception) {
            handleShowError(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), e)
            return false
        }
    }

    fun setLoadedAd(ad: AppOpenAd?) {
        this.loadedAd = ad
    }
}
