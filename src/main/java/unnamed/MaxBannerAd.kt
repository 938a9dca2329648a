/*
 * Runs an AppLovin MAX banner through load, show, auto-refresh and teardown, on top of the loaded
 * and shown flags kept by MaxAdHandler. requestAd creates or reuses the MaxAdView, attaches this
 * object as load and revenue listener, and starts the load once loadAmazonBid calls back.
 * onAdLoaded pauses auto refresh after the first load. showInto then puts the view into the
 * container's root view and marks it displayed. showView resumes refresh, hideView and
 * onViewHidden pause it, and cleanAd destroys the view unless remove2Top is set.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

import java.util.concurrent.atomic.AtomicBoolean

class MaxBannerAd(
    adConfig: AdContext,
    zoneId: String,
    coreContext: AdPlatform
) : MaxAdHandler(adConfig, zoneId, coreContext), MaxAdViewAdListener, MaxAdRevenueListener {
    /**
     * Created by requestAd on demand and reused across reloads; only cleanAd destroys it and sets
     * it to null, after which requestAd builds a new one.
     */
    @JvmField
    var bannerView: MaxAdView? = null
    /**
     * Holds whatever addToRootView returned when the banner was last shown.
     */
    @JvmField
    var bannerContainer: FrameLayout? = null

    /**
     * Becomes true on the first onAdLoaded; cleanAd resets it, so the next first load again pauses
     * auto refresh.
     */
    @JvmField
    val firstLoadDone = AtomicBoolean(false)

    override fun requestAd(context: Context?) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} start load, zoneId:${adConfig.unitId}")

        try {
            // The loading flag is raised before the view is built or any SDK call is made.
            loading.set(true)
            if (bannerView == null) {
                bannerView = MaxAdView(adConfig.networkId, context)
            }

            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "doLoad this=${hashCode()} adView=${bannerView?.hashCode() ?: 0}")

            // Listeners are set on every request, including when the view is reused.
            bannerView!!.setListener(this)
            bannerView!!.setRevenueListener(this)

            // A null context makes this assertion throw, which the catch below reports as a load
            // failure with code 305.
            EcpmTracker.applySmartWtfMode(context!!, bannerView!!, zoneId, adConfig.unitConfigs?.isBigoSplashHaEnabled() ?: false)

            // The MAX load is issued only when loadAmazonBid invokes onDone.
            loadAmazonBid(
                adObject = bannerView!!,
                onDone = {
                    bannerView!!.loadAd()
                }
            )

        } catch (e: Exception) {
            // An exception from building, configuring or starting the view becomes a load failure
            // with code 305 and the exception message, when there is one.
            handleSdkLoadFailure(
                AdError2(
                    305,
                    e.message ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            )
        }
    }

    /**
     * Records one display. It clears loaded so showInto refuses the same ad, and sets shown so
     * later loads count as displays in onAdLoaded. It then notifies the listener and reports
     * income.
     */
    fun markDisplayed() {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "sdk internal AdDisplayed unitId=${adConfig.unitId} ${adConfig.adType}")
        loaded.set(false)
        shown.set(true)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun showInto(
        ad: AdContainer,
        context: Context?
    ): Boolean {
        // The base showInto runs first, but its return value is ignored; this method decides the
        // result.
        super.showInto(ad, context)

        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start showAd")

        try {
            // Showing needs a finished load, an existing view and a root view in the container;
            // otherwise onNotReady is called and false returned.
            if (!loaded.get() || bannerView == null || ad.rootView == null) {
                onNotReady(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return false
            }

            // A null context throws here, and the catch below then returns false.
            val cacheKey = buildCacheKey(getUnitId(), context!!)
            bannerView?.setPlacement(cacheKey)

            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "call adType=${adConfig.adType} showAd($cacheKey)")
            bannerContainer = addToRootView(ad.rootView!!, bannerView!!)

            // When description matches this value, the display is left to onAdDisplayed, which
            // calls markDisplayed under the same check; showInto still returns true.
            if (description == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return true
            }

            markDisplayed()
            
        } catch (e: Exception) {
            // Any exception while showing is reported through handleShowError and yields false.
            handleShowError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), e)
            return false
        }

        return true
    }

    /**
     * With remove2Top only the base cleanup runs. Otherwise the banner is fully torn down: the
     * first-load flag is reset, the view is destroyed and dropped, the root view is emptied, and
     * handleClose is called.
     */
    override fun cleanAd(remove2Top: Boolean) {
        super.cleanAd(remove2Top)
        if (!remove2Top) {
            firstLoadDone.set(false)

            bannerView?.let {
                it.destroy()
                bannerView = null
            }

            // Removes every child of the root view, not just the banner.
            ad?.rootView?.removeAllViews()
            handleClose()
        }
    }

    /**
     * Resumes the auto refresh that the first load or hideView paused, then calls markLoadTime.
     */
    override fun showView(adSlot: View?, reloadAd: ViewGroup?) {
        super.showView(adSlot, reloadAd)

        bannerView?.startAutoRefresh()
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId startAutoRefresh $bannerView")

        markLoadTime()
    }

    override fun retryLoad(context: Context?) {
        super.retryLoad(context)
        // Reloads only on an existing view; after cleanAd the view is null, and only the base
        // retryLoad runs.
        bannerView?.loadAd()
    }

    // MAX Ad Listener
    override fun onAdLoaded(ad: MaxAd) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onAdLoaded this=${hashCode()} adView=${bannerView?.hashCode()}")

        // The ad and its data are stored on every load, refreshes included.
        currentAd = ad
        setLoadedData(ad)

        // First load only: pause auto refresh until the banner is shown
        if (firstLoadDone.compareAndSet(false, true)) {
            bannerView?.stopAutoRefresh()
            // Only this first load goes to onMaxLoaded. Later loads are refreshes handled below,
            // and compareAndSet lets exactly one load take this branch.
            onMaxLoaded(ad)
            return
        }

        // Example: the first load pauses refresh, showInto displays the ad, and showView resumes
        // refresh. The next onAdLoaded then finds shown true and calls markDisplayed again. Before
        // any show, a refresh is only logged.
        if (shown.get()) {
            if (description == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            }

            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onAdLoaded banner refresh unitId=${adConfig.unitId} ${adConfig.adType}")
            markDisplayed()
            return
        }

        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onAdLoaded banner not shown unitId=${adConfig.unitId} ${adConfig.adType}")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        setLoadedData(ad)
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onMaxAdDisplayed unitId=${adConfig.unitId} ${adConfig.adType}")

        // Only for this description value does the SDK display callback mark the display;
        // otherwise showInto or a refresh in onAdLoaded already did.
        if (description == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            markDisplayed()
            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        trackAdShown()
    }

    /**
     * Revenue callbacks also store ad data and call trackAdShown, as onAdDisplayed does.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        setLoadedData(ad)
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onAdRevenuePaid unitId=${adConfig.unitId} ${adConfig.adType}")
        trackAdShown()
    }


    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Load and display failures from the SDK pass unchanged to the base handlers.
        handleLoadFailure(adUnitId, error)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        handleShowFailure(ad, error)
    }

    /**
     * Both hide paths pause auto refresh and call trackClose; hideView also runs the base hideView
     * first.
     */
    override fun onViewHidden(newAd: View?, reloadAd: ViewGroup?) {
        bannerView?.stopAutoRefresh()
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId stopAutoRefresh $bannerView")
        trackClose()
    }

    override fun hideView(adSlot: View?, reloadAd: ViewGroup?) {
        super.hideView(adSlot, reloadAd)
        bannerView?.stopAutoRefresh()
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId stopAutoRefresh $bannerView")
        trackClose()
    }

    override fun onAdClicked(ad: MaxAd) {
        // Clicks go to onMaxClicked, while hide, collapse and expand callbacks do nothing.
        onMaxClicked(ad)
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    override fun onAdExpanded(ad: MaxAd) {
    }
}
