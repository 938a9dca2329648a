/*
 * Loads and shows a Mintegral splash ad through MBSplashHandler, either by preLoad or, in bidding
 * mode, by preLoadByToken with a token won through BidManager. requestAd needs an Activity; it
 * builds the handler and registers this object for load and show events before the chosen load
 * starts. showInto checks readiness the same way, builds a full-screen FrameLayout below the
 * notch, adds it to the window's decor view and shows the ad in it. onDismiss removes that
 * container and destroys the handler. The container is kept in containerViews by zone id so the
 * dismiss callback can find it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import java.util.HashMap

class MintegralSplashAd(adContext: AdContext, sourceName: String, platform: AdPlatform) :
    BidAdBase(adContext, sourceName, platform),MBSplashLoadListener, MBSplashShowListener {

    /**
     * Readable from outside but assigned only in requestAd, where each call replaces it.
     */
    var splashHandler: MBSplashHandler? = null
        private set

    /**
     * Holds one container per zone id; a later show in the same zone replaces the stored entry.
     */
    val containerViews = HashMap<String, ViewGroup>()

    companion object {
        /**
         * Passes the bid price (scaled and raw) on to setRevenue.
         */
        fun applyBidPrice(ad: MintegralSplashAd, revenue: Double, ecpm: Double) {
            ad.setRevenue(revenue, ecpm)
        }
    }

    override fun requestAd(context: Context?) {
        // Only an Activity context loads; any other context, null included, fails the load at
        // once.
        if (context is Activity) {
            val mvUnitId = adConfig.getExtras()?.get(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) as String
            val unitId = getNetworkId()
            val adType = adConfig.getAdType()
            val zoneId = getZoneId()
            val isBidding = adConfig.isBidding()
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$unitId adType=$adType zoneId=$zoneId start load, bidding:$isBidding")
            this.splashHandler = MBSplashHandler(mvUnitId, adConfig.getNetworkId(), true, 5)
            // Zoom-out is turned off, and the zoom-out callbacks at the end are left empty.
            this.splashHandler!!.setSupportZoomOut(false)
            // Both listeners are set before either load path starts, since the bid path loads into
            // this handler asynchronously.
            splashHandler!!.setSplashLoadListener(this)
            splashHandler!!.setSplashShowListener(this)

            val bidding = adConfig.isBidding()
            if (bidding) {
                loadBidToken()
            } else {
                splashHandler!!.preLoad()
            }
        } else {
            // context转Activity失败，则按开屏广告加载失败处理
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${adConfig.getAdType()} zoneId=${getZoneId()} doLoad param context cannot be converted to activity")
            onLoadFailed2(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Bids with SplashBidRequestParams for the same unit and network ids. On success it stores the
     * response and token and preloads the handler by token. On failure or a null response the load
     * fails with code 306.
     */
    private fun loadBidToken() {
        val unitId = getNetworkId()
        val adType = adConfig.getAdType()
        val zoneId = getZoneId()
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$unitId adType=$adType zoneId=$zoneId start get bid token")
        val mvUnitId = adConfig.getExtras()?.get(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) as String
        val requestParams = SplashBidRequestParams(mvUnitId, adConfig.getNetworkId())
        val bidManager = BidManager(requestParams)
        bidManager.setBidListener(object : BidListennning {
            override fun onSuccessed(responsed: BidResponsed?) {
                if (responsed != null) {
                    bidResponse = responsed
                    val price = responsed.price
                    val ecpm = price.toDouble()
                    // An ecpm of 3.0 becomes a revenue of 0.003.
                    applyBidPrice(this@MintegralSplashAd, ecpm / 1000, ecpm)
                    mtgBidToken = responsed.bidToken
                    val unitId = getNetworkId()
                    val adType = adConfig.getAdType()
                    val zoneId = getZoneId()
                    AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$unitId adType=$adType zoneId=$zoneId$ecpm")
                    // If splashHandler is null, nothing preloads and no load callback follows.
                    splashHandler?.preLoadByToken(mtgBidToken)
                } else {
                    AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${adConfig.getAdType()} zoneId=${getZoneId()} bid success, but BidResponsed is null, go to preLoad")
                    onMtgLoadFailed(306, StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                }
            }

            override fun onFailed(msg: String?) {
                AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${adConfig.getAdType()} zoneId=${getZoneId()} bid failed: $msg")
                onMtgLoadFailed(306, msg ?: "")
            }
        })
        bidManager.bid()
    }

    override fun showInto(showRequest: AdContainer, context: Context?): Boolean {
        super.showInto(showRequest, context)
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${adConfig.getAdType()} zoneId=${getZoneId()} start showAd")
        try {
            if (context != null && context is Activity) {
                // In bidding mode readiness is asked with the token, matching preLoadByToken. A
                // null handler gives null, which counts as not ready.
                val ready = if (adConfig.isBidding()) {
                    splashHandler?.isReady(mtgBidToken)
                } else {
                    splashHandler?.isReady()
                }
                if (ready == true) {
                    loaded.set(false)
                    val bidResponse = this.bidResponse
                    if (bidResponse != null) {
                        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${adConfig.getAdType()} zoneId=${getZoneId()} bid feedback-${showRequest.feedback}")
                        bidResponse.sendWinNotice(context)
                    }
                    // 全屏容器，顶部留出偏移量，挂到decorView上承载开屏广告
                    val container = FrameLayout(context)
                    // The top margin is the notch height from NotchDetector, so the ad starts
                    // below any cutout.
                    val topMargin = NotchDetector.getNotchHeight(context)
                    // -1 is MATCH_PARENT for both width and height.
                    val params = FrameLayout.LayoutParams(-1, -1)
                    params.topMargin = topMargin
                    container.layoutParams = params
                    // Stored before it is attached so onDismiss can find it. As the decor view's
                    // last child, it draws over the existing content.
                    containerViews[getZoneId()] = container
                    (context.window.decorView as ViewGroup).addView(container)
                    if (adConfig.isBidding()) {
                        splashHandler?.show(container, mtgBidToken)
                    } else {
                        splashHandler?.show(container)
                    }
                    return true
                }
                // Reached when the handler is missing or not ready for the current mode.
                onNotReady(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            } else {
                // Reached for a null or non-Activity context, which has no window to host the
                // container.
                onActivityMissing(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            handleShowError(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    /**
     * Readiness comes from the loaded flag, not from the handler.
     */
    override fun isReady(): Boolean {
        return loaded.get()
    }

    override fun destroy() {
        super.destroy()
        splashHandler?.onDestroy()
    }

    override fun onLoadFailed(ids: MBridgeIds?, message: String?, reqType: Int) {
        onMtgLoadFailed(failCode, message ?: "")
    }

    /**
     * The readiness value is only logged; success is reported either way.
     */
    override fun onLoadSuccessed(ids: MBridgeIds?, reqType: Int) {
        val bidding = adConfig.isBidding()
        val ready = if (bidding) {
            splashHandler?.isReady(mtgBidToken)
        } else {
            splashHandler?.isReady()
        }
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            adConfig.getAdType() + " load success, ids:" + ids + ", reqType:" + reqType + " isReady=" + ready
        )
        onMtgLoadSuccess()
    }

    override fun onShowFailed(ids: MBridgeIds?, message: String?) {
        onMtgShowFailed(ids, message)
    }

    /**
     * Sets the load time and shown flag, tells the listener and reports income; no separate
     * impression call is made here.
     */
    override fun onShowSuccessed(ids: MBridgeIds?) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            adConfig.getAdType() + " show success, ids:" + ids
        )
        updateLoadTime()
        shown.set(true)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        onMtgClicked(ids)
    }

    /**
     * The countdown tick is ignored.
     */
    override fun onAdTick(ids: MBridgeIds?, millis: Long) {
    }

    override fun onDismiss(ids: MBridgeIds?, type: Int) {
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), adConfig.getAdType() + " close, ids:" + ids + ", reqType:" + type)

        // The container is detached only if it still has a parent, so a repeated dismiss leaves
        // the view tree alone.
        containerViews[getZoneId()]?.let {
            // 将广告容器视图移除
            if (it.parent !== null) {
                (it.parent as ViewGroup).removeView(it)
            }
        }

        // The handler is destroyed but not reset; requestAd builds a new one.
        splashHandler?.onDestroy()

        onAdClosed()
    }

    override fun onZoomOutPlayStart(ids: MBridgeIds?) {
    }

    override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
    }

    override fun isSupportZoomOut(ids: MBridgeIds?, support: Boolean) {
    }
}
