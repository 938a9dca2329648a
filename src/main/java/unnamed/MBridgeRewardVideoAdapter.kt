/*
 * Adapts the Mintegral rewarded video SDK to the BidAdBase ad lifecycle, in a waterfall mode or a
 * bidding mode chosen by adConfig.isBidding(). requestAd builds one of two handlers and registers
 * this object as its RewardVideoListener. In bidding mode a BidManager first fetches a bid, and
 * its token then drives loadFromBid. The SDK callbacks report load, show, click and close back
 * through the base class helpers and the listener. showInto reads the same mode flag to pick a
 * handler, so if the flag differs from the one used at load, that handler is null and the show
 * reports not ready.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MBridgeRewardVideoAdapter(
    adCtx: AdContext,
    id: String,
    callback: AdPlatform
) : BidAdBase(adCtx, id, callback), RewardVideoListener {

    // 创建MintegralSDK RewardedVideoAd 广告加载器
    var rewardVideoHandler: MBRewardVideoHandler? = null
    /**
     * Each requestAd call creates only the handler for the current mode, so in waterfall mode this
     * field stays as it was.
     */
    var bidVideoHandler: MBBidRewardVideoHandler? = null

    /**
     * Asks Mintegral for a bid on the placement. On success it stores the response and token,
     * records the price as revenue, and loads the ad from the token into bidVideoHandler, so
     * requestAd must create that handler before calling this. Both failure paths end in
     * onMtgLoadFailed with code 306.
     */
    private fun requestBidToken() {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.getAdType()} zoneId=${zoneId} start get bid token")
        // The cast throws when extras is null or holds no String under that key, and nothing in
        // this method catches it.
        val placementId = adConfig.extras?.get(StringCipher.decode(byteArrayOf(), byteArrayOf())) as String
        BidManager(placementId, adConfig.getNetworkId()).apply {
            setBidListener(object : BidListennning {
                override fun onFailed(msg: String?) {
                    AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.getAdType()} zoneId=${zoneId} bid failed: $msg")
                    onMtgLoadFailed(306, msg ?: "")
                }

                override fun onSuccessed(it: BidResponsed?) {
                    if (it != null) {
                        bidResponse = it
                        mtgBidToken = it.bidToken
                        val price = it.price.toDouble()
                        // The price is taken as per thousand impressions: a price of 2.5 gives
                        // setRevenue(0.0025, 2.5).
                        setRevenue(price / 1000, price)
                        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.getAdType()} zoneId=${zoneId}${price}")
                        // If bidVideoHandler is null, the load is skipped and no load callback
                        // will arrive.
                        bidVideoHandler?.loadFromBid(mtgBidToken)
                    } else {
                        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.getAdType()} zoneId=${zoneId} bid success, but BidResponsed is null, go to preLoad")
                        // A null response is handled as a failed bid with the same 306 code.
                        onMtgLoadFailed(306, StringCipher.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            })
            bid()
        }
    }

    /**
     * Both handlers are built from an Activity, so any other context, including null, fails the
     * load at once.
     */
    override fun requestAd(ctx: Context?) {
        if (ctx !is Activity) {
            AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} do load param context cannot be converted to activity")
            onLoadFailed2(StringCipher.decode(byteArrayOf(), byteArrayOf()), StringCipher.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        val placementId = adConfig.extras?.get(StringCipher.decode(byteArrayOf(), byteArrayOf())) as String
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.getAdType()} platformId=$placementId zoneId=${zoneId} start load, bidding:${adConfig.isBidding()}")
        if (adConfig.isBidding()) {
            bidVideoHandler = MBBidRewardVideoHandler(ctx, placementId, adConfig.getNetworkId())
            bidVideoHandler?.setRewardVideoListener(this)
            requestBidToken()
        } else {
            loading.set(true)
            // 创建广告事件监听实例
            rewardVideoHandler = MBRewardVideoHandler(ctx, placementId, adConfig.getNetworkId())
            rewardVideoHandler?.setRewardVideoListener(this)
            // 发送加载广告请求
            rewardVideoHandler!!.load()
        }
    }

    /**
     * Returns true once the show is handed to the SDK, and the outcome arrives later through
     * onAdShow or onShowFail. loaded is cleared before showing so the same load is not shown
     * twice. Any exception goes to handleShowError, and false is returned.
     */
    override fun showInto(adContainer: AdContainer, ctx: Context?): Boolean {
        super.showInto(adContainer, ctx)
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.getAdType()} zoneId=${zoneId} start showAd")
        try {
            if (adConfig.isBidding()) {
                if (bidVideoHandler?.isBidReady == true) {
                    loaded.set(false)
                    bidResponse?.let {
                        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "unitId=${networkId} adType=${adConfig.getAdType()} zoneId=${zoneId} bid feedback-${adContainer.loaded}")
                        // The win notice is sent before showFromBid, and only when a bid response
                        // was stored.
                        it.sendWinNotice(ctx)
                    }
                    bidVideoHandler!!.showFromBid()
                    return true
                }
            } else {
                if (rewardVideoHandler?.isReady() == true) {
                    loaded.set(false)
                    rewardVideoHandler!!.show()
                    return true
                }
            }
            // Reached when the handler for the current mode is missing or not ready.
            onNotReady(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            handleShowError(StringCipher.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    override fun isLoaded(): Boolean {
        return loaded.get()
    }

    /**
     * After the base cleanup, clears the cached video of whichever handlers exist.
     */
    override fun destroy() {
        super.destroy()
        rewardVideoHandler?.clearVideoCache()
        bidVideoHandler?.clearVideoCache()
    }

    //********************************************  创建广告事件监听实例 ************************************************
    /**
     * 1. 下载和缓存以及mIntegralSDKRewardVideoAd对象的创建完成会回调此接口，注意：播放视频前需要先检查广告是否有效
     */
    override fun onVideoLoadSuccess(p0: MBridgeIds?) {
        // Readiness is checked again on either handler. A not-ready result is reported twice:
        // through onLoadFailed2 and through onAdLoadFailed with code 307.
        if (rewardVideoHandler?.isReady == true || bidVideoHandler?.isBidReady == true) {
            AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} resource load success, ids:$p0")
            onMtgLoadSuccess()
        } else {
            AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} load success, but is not ready ids:$p0")
            onLoadFailed2(StringCipher.decode(byteArrayOf(), byteArrayOf()), StringCipher.decode(byteArrayOf(), byteArrayOf()))
            onAdLoadFailed(307, StringCipher.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * 2. 广告加载失败时回调此接口
     */
    override fun onVideoLoadFail(p0: MBridgeIds?, p1: String?) {
        // Uses the base class failCode rather than the fixed 306 used for bid failures.
        onMtgLoadFailed(failCode, p1 ?: "")
    }

    /**
     * 3. 广告关闭时回调此接口，完整观看时发放奖励
     */
    override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} close, ids:$p0")
        shown.set(false)
        // The reward is granted only when RewardInfo is present and marks a complete view.
        // Otherwise only a log line is written. Close tracking and onAdClosed run in every case.
        if (p1 != null) {
            if (p1.isCompleteView) {
                //视频可完整播放
                trackRewardedClose()
                listener?.onRewardEarned(adSlot)
            } else {
                AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()}" + "${p1.isCompleteView}" + ",RewardName:" + p1.rewardName + ",RewardAmout:" + p1.rewardAmount)
            }
        }
        trackClose()
        listener?.onAdClosed(adSlot)
    }

    /**
     * 4. 广告展示成功回调此接口
     */
    override fun onAdShow(p0: MBridgeIds?) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} show success, ids:$p0")
        // Order on show: load time and the shown flag are updated, then come onAdShown, the income
        // report and onAdImpression.
        updateLoadTime()
        shown.set(true)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringCipher.decode(byteArrayOf(), byteArrayOf()))
        listener?.onAdImpression(adSlot)
    }

    /**
     * 5. 广告展示失败的时候回调此接口
     */
    override fun onShowFail(p0: MBridgeIds?, p1: String?) {
        onMtgShowFailed(p0, p1)
    }

    /**
     * 6. 广告被点击的时候回调此接口
     */
    override fun onVideoAdClicked(p0: MBridgeIds?) {
        onMtgClicked(p0)
    }

    /**
     * 7. 广告播放完成的时候会回调此接口
     */
    override fun onVideoComplete(p0: MBridgeIds?) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} vomplete, ids:$p0")
        listener?.onVideoComplete(adSlot)
    }

    /**
     * 8. 当用户观看到视频播放结束的画面时回调
     */
    override fun onEndcardShow(p0: MBridgeIds?) {
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} onEndcardShow, ids:$p0")
    }

    /**
     * 9. 广告加载成功时回调此接口
     */
    override fun onLoadSuccess(p0: MBridgeIds?) {
        // Only logs; load success is reported from onVideoLoadSuccess.
        AdLogger.log(StringCipher.decode(byteArrayOf(), byteArrayOf()), "${adConfig.getAdType()} load success, ids:$p0")
    }
}
