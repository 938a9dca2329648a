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

class SplashAdController(adContext: AdContext, placementId: String, adLoader: AdLoader2) :
    BidAdBase(adContext, placementId, adLoader),MBSplashLoadListener, MBSplashShowListener {

    var splashHandler: MBSplashHandler? = null
        private set

    val containerViews = HashMap<String, ViewGroup>()

    companion object {
        /**
         * Passes the bid price (scaled and raw) on to setRevenue.
         */
        fun applyBidPrice(xw: SplashAdController, d: Double, d1: Double) {
            xw.setRevenue(d, d1)
        }
    }

    override fun requestAd(context: Context) {
        if (context is Activity) {
            val mvUnitId = getAdConfig().getExtras()?.get(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) as String
            val unitId = getNetworkId()
            val adType = getAdConfig().getAdType()
            val zoneId = getZoneId()
            val stateDisabled = getAdConfig().isBidding()
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$unitId adType=$adType zoneId=$zoneId start load, bidding:$stateDisabled")
            this.splashHandler = MBSplashHandler(mvUnitId, getAdConfig().getNetworkId(), true, 5)
            this.splashHandler!!.setSupportZoomOut(false)
            splashHandler!!.setSplashLoadListener(this)
            splashHandler!!.setSplashShowListener(this)

            val bidding = getAdConfig().isBidding()
            if (bidding) {
                loadBidToken()
            } else {
                splashHandler!!.preLoad()
            }
        } else {
            // context转Activity失败，则按开屏广告加载失败处理
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${getAdConfig().getAdType()} zoneId=${getZoneId()} doLoad param context cannot be converted to activity")
            retryCancelled(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun loadBidToken() {
        val unitId = getNetworkId()
        val adType = getAdConfig().getAdType()
        val zoneId = getZoneId()
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$unitId adType=$adType zoneId=$zoneId start get bid token")
        val mvUnitId = getAdConfig().getExtras()?.get(StringDecoder5.decode(byteArrayOf(), byteArrayOf())) as String
        val requestParams = SplashBidRequestParams(mvUnitId, getAdConfig().getNetworkId())
        val bidManager = BidManager(requestParams)
        bidManager.setBidListener(object : BidListennning {
            override fun onSuccessed(responsed: BidResponsed?) {
                if (responsed != null) {
                    setBidResponse(responsed)
                    val price = responsed.price
                    val yield = price.toDouble()
                    applyBidPrice(this@SplashAdController, yield / 1000, yield)
                    setBidToken(responsed.bidToken)
                    val unitId = getNetworkId()
                    val adType = getAdConfig().getAdType()
                    val zoneId = getZoneId()
                    AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=$unitId adType=$adType zoneId=$zoneId$yield")
                    splashHandler?.preLoadByToken(bidToken)
                } else {
                    AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${getAdConfig().getAdType()} zoneId=${getZoneId()} bid success, but BidResponsed is null, go to preLoad")
                    onLoadFailed3(306, StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                }
            }

            override fun onFailed(s: String?) {
                AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${getAdConfig().getAdType()} zoneId=${getZoneId()} bid failed: $s")
                onLoadFailed3(306, s ?: "")
            }
        })
        bidManager.bid()
    }

    override fun showAd(showRequest: AdShowRequest, context: Context?): Boolean {
        super.showAd(showRequest, context)
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${getAdConfig().getAdType()} zoneId=${getZoneId()} start showAd")
        try {
            if (context != null && context is Activity) {
                val ready = if (getAdConfig().isBidding()) {
                    splashHandler?.isReady(bidToken)
                } else {
                    splashHandler?.isReady()
                }
                if (ready == true) {
                    loaded.set(false)
                    val bidResponse = getBidResponse()
                    if (bidResponse != null) {
                        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "unitId=${getNetworkId()} adType=${getAdConfig().getAdType()} zoneId=${getZoneId()} bid feedback-${showRequest.feedbackInfo()}")
                        bidResponse.sendWinNotice(context)
                    }
                    // 全屏容器，顶部留出偏移量，挂到decorView上承载开屏广告
                    val container = FrameLayout(context)
                    val topMargin = ScreenInsets.topInset()
                    val params = FrameLayout.LayoutParams(-1, -1)
                    params.topMargin = topMargin
                    container.layoutParams = params
                    containerViews[getZoneId()] = container
                    (context.window.decorView as ViewGroup).addView(container)
                    if (getAdConfig().isBidding()) {
                        splashHandler?.show(container, bidToken)
                    } else {
                        splashHandler?.show(container)
                    }
                    return true
                }
                reportShowFailure(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            } else {
                reportInvalidContext(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            reportShowError(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    override fun isAvailable(): Boolean {
        return availableFlag.get()
    }

    override fun destroy() {
        super.destroy()
        splashHandler?.onDestroy()
    }

    override fun onLoadFailed(ids: MBridgeIds?, s: String?, i: Int) {
        onLoadFailed3(failCode, s ?: "")
    }

    override fun onLoadSuccessed(ids: MBridgeIds?, i: Int) {
        val bidding = getAdConfig().isBidding()
        val ready = if (bidding) {
            splashHandler?.isReady(bidToken)
        } else {
            splashHandler?.isReady()
        }
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            getAdConfig().getAdType() + " load success, ids:" + ids + ", reqType:" + i + " isReady=" + ready
        )
        onLoadSuccess2()
    }

    override fun onShowFailed(ids: MBridgeIds?, s: String?) {
        onShowFailed2(ids, s)
    }

    override fun onShowSuccessed(ids: MBridgeIds?) {
        AdLogger.log(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            getAdConfig().getAdType() + " show success, ids:" + ids
        )
        updateLoadTime()
        shown.set(true)
        listener?.ad(adSlot, buildExtraParams())
        reportIncome(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        onAdClicked3(ids)
    }

    override fun onAdTick(ids: MBridgeIds?, l: Long) {
    }

    override fun onDismiss(ids: MBridgeIds?, i: Int) {
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), getAdConfig().getAdType() + " close, ids:" + ids + ", reqType:" + i)

        containerViews[getZoneId()]?.let {
            // 将广告容器视图移除
            if (it.parent !== null) {
                (it.parent as ViewGroup).removeView(it)
            }
        }

        splashHandler?.onDestroy()

        onAdClosed()
    }

    override fun onZoomOutPlayStart(ids: MBridgeIds?) {
    }

    override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
    }

    override fun isSupportZoomOut(ids: MBridgeIds?, b: Boolean) {
    }
}
