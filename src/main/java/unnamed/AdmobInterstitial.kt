/*
 * Loads and shows a Google Mobile Ads interstitial on behalf of the base wrapper, reporting each
 * stage to its hooks and listener. requestAd checks for an Activity and hands off to loadAd. The
 * load callback then either stores the ad, stamps loadTime and sets the loaded flag, or routes the
 * failure to onLoadError. showInto uses up a loaded ad: it clears the flag, attaches the
 * full-screen callback and shows the ad. That callback drives the rest: an impression sets shown,
 * dismissal drops the ad and notifies the listener, and a show failure is reported as a load
 * failure. The ad reference and the base class's loaded and shown flags are the state these paths
 * share.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitial(context: AdContext, unitId: String, config: AdPlatform) : AdmobAdWrapper(context, unitId, config) {
   private var interstitialAd: InterstitialAd? = null

   /**
    * Receives the asynchronous result of InterstitialAd.load; the ad is stored before onAdmobLoad
    * and markLoaded run, so those base hooks see a usable ad.
    */
   private val loadCallback = object : InterstitialAdLoadCallback() {
      override fun onAdFailedToLoad(loadAdError: LoadAdError) {
         val adError = AdError2(loadAdError.code, loadAdError.message)
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this@AdmobInterstitial.getUnitId() + " adType=" + this@AdmobInterstitial.adConfig.getAdType() + " zoneId=" + this@AdmobInterstitial.getZoneId() + " onAdFailedToLoad error:" + adError)
         this@AdmobInterstitial.reportAdmobLoadFailure(adError)
      }

      override fun onAdLoaded(interstitial: InterstitialAd) {
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this@AdmobInterstitial.getUnitId() + " adType=" + this@AdmobInterstitial.adConfig.getAdType() + " zoneId=" + this@AdmobInterstitial.getZoneId() + " onAdLoaded")
         this@AdmobInterstitial.interstitialAd = interstitial
         this@AdmobInterstitial.loadTime = System.currentTimeMillis()
         this@AdmobInterstitial.onAdmobLoad(this@AdmobInterstitial.interstitialAd!!.responseInfo)
         this@AdmobInterstitial.markLoaded()
      }
   }
   private val fullScreenCallback = object : FullScreenContentCallback() {
      override fun onAdClicked() {
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this@AdmobInterstitial.getUnitId() + " adType=" + this@AdmobInterstitial.adConfig.getAdType() + " zoneId=" + this@AdmobInterstitial.getZoneId() + " onAdClicked")
         // A click also records play duration before the listener hears of it.
         this@AdmobInterstitial.trackPlayDuration()
         val listener = this@AdmobInterstitial.listener
         if (listener != null) {
            listener.onAdClicked(this@AdmobInterstitial.adSlot)
         }
      }

      override fun onAdDismissedFullScreenContent() {
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this@AdmobInterstitial.getUnitId() + " adType=" + this@AdmobInterstitial.adConfig.getAdType() + " zoneId=" + this@AdmobInterstitial.getZoneId() + " onAdDismissedFullScreenContent")
         // Dropping the ad here makes isLoaded return false until a new load completes.
         this@AdmobInterstitial.interstitialAd = null
         this@AdmobInterstitial.shown.set(false)
         this@AdmobInterstitial.trackClose()
         val listener = this@AdmobInterstitial.listener
         if (listener != null) {
            listener.onAdClosed(this@AdmobInterstitial.adSlot)
         }
      }

      override fun onAdFailedToShowFullScreenContent(error: AdError) {
         val adError = AdError2(error.code, error.message)
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this@AdmobInterstitial.getUnitId() + " adType=" + this@AdmobInterstitial.adConfig.getAdType() + " zoneId=" + this@AdmobInterstitial.getZoneId() + " onAdFailedToShowFullScreenContent error=" + adError)
         // A show failure clears the loaded flag and is reported through both failure hooks, the
         // first receiving the code as text.
         this@AdmobInterstitial.loaded.set(false)
         this@AdmobInterstitial.onLoadFailed2(adError.getCode().toString(), adError.getError())
         this@AdmobInterstitial.onAdLoadFailed(adError.getCode(), adError.getError())
      }

      override fun onAdImpression() {
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this@AdmobInterstitial.getUnitId() + " adType=" + this@AdmobInterstitial.adConfig.getAdType() + " zoneId=" + this@AdmobInterstitial.getZoneId() + " onAdImpression")
         // loadTime is zeroed only after markLoadTime has run, so that call still sees the
         // timestamp set in onAdLoaded.
         this@AdmobInterstitial.markLoadTime()
         this@AdmobInterstitial.loadTime = 0L
         this@AdmobInterstitial.shown.set(true)
      }

      override fun onAdShowedFullScreenContent() {
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this@AdmobInterstitial.getUnitId() + " adType=" + this@AdmobInterstitial.adConfig.getAdType() + " zoneId=" + this@AdmobInterstitial.getZoneId() + " onAdShowedFullScreenContent")
      }
   }

   private fun reportSdkLoadFailure(error: AdError2) {
      AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onSdkLoadFailed unitId=" + this.adConfig.getUnitId() + " zoneId=" + this.adConfig.getNetworkId() + " " + this.adConfig.getAdType() + " error=" + error)
      this.onLoadError(error.getCode(), error.getError())
   }

   private fun reportAdmobLoadFailure(error: AdError2) {
      AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onAdmobLoadFailed unitId=" + this.adConfig.getUnitId() + " zoneId=" + this.adConfig.getNetworkId() + " " + this.adConfig.getAdType() + " error=" + error)
      this.onLoadError(error.getCode(), error.getError())
   }

   override fun requestAd(context: Context?) {
      AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this.adConfig.getAdType() + " start load, zoneId:" + this.adConfig.getNetworkId())
      // The loader needs an Activity; any other context, including null, is reported as an SDK
      // load failure and nothing is requested.
      if (context is Activity) {
         this.loadAd(context)
      } else {
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this.adConfig.getAdType() + " doLoad param context cannot be converted to activity")
         this.reportSdkLoadFailure(AdError2(3078, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
      }

   }

   fun loadAd(activity: Activity) {
      try {
         val adRequest = AdRequest.Builder().build()
         // networkId from the config is passed as the ad unit id; the outcome arrives later
         // through loadCallback.
         InterstitialAd.load(activity, this.adConfig.networkId, adRequest, this.loadCallback)
      } catch (e: Exception) {
         // Only exceptions thrown synchronously by the load call land here; asynchronous failures
         // arrive through onAdFailedToLoad.
         this.reportSdkLoadFailure(AdError2(305, e.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())))
      }

   }

   override fun showInto(container: AdContainer, context: Context?): Boolean {
      // Base bookkeeping runs before the Activity check, so it happens even when the show is
      // refused.
      super.showInto(container, context)
      AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=" + this.getUnitId() + " adType=" + this.adConfig.getAdType() + " zoneId=" + this.getZoneId() + " start showAd")
      if (context !is Activity) {
         this.onActivityMissing(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
         return false
      }
      if (this.interstitialAd != null && this.loaded.get()) {
         // The flag is cleared before showing, so a second showInto call with the same ad falls
         // through to onNotReady.
         this.loaded.set(false)
         this.interstitialAd!!.setFullScreenContentCallback(this.fullScreenCallback)
         // The wrapper itself receives the paid-event callbacks.
         this.interstitialAd!!.setOnPaidEventListener(this)
         this.interstitialAd!!.show(context)
         AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
         return true
      }
      this.onNotReady(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
      return false
   }

   override fun isLoaded(): Boolean {
      // Both checks are needed: a failed show clears only the flag, while dismissal and destroy
      // clear only the ad.
      return this.loaded.get() && this.interstitialAd != null
   }

   override fun destroy() {
      super.destroy()
      this.interstitialAd = null
   }
}
