/*
 * Adapts MBridge's interstitial SDK to the BidAdBase lifecycle. requestAd picks a path from
 * adConfig.isBidding: it either fetches a bid token through BidManager and loads the bid handler
 * with that token, or loads the plain interstitial handler directly. Both handlers register this
 * object as their listener, so SDK callbacks for loading, showing, clicking and closing arrive in
 * the overrides below and are passed on to base-class hooks. showInto should follow a successful
 * load, since it checks readiness of the handler for the current mode. destroy clears cached video
 * for whichever handler exists.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

/**
 * Interstitial adapter for the MBridge SDK, loading either through a bid token
 * or through the regular interstitial handler.
 */
class MBridgeInterstitialAdapter(adContext: AdContext, placementId: String, config: AdPlatform) : BidAdBase(adContext, placementId, config), NewInterstitialListener {
    /**
     * Set only on the bidding path, and read by the bid success callback, showInto, destroy and
     * onResourceLoadSuccess.
     */
    private var bidHandler: MBBidNewInterstitialHandler? = null
    /**
     * Set only on the non-bidding path.
     */
    private var interstitialHandler: MBNewInterstitialHandler? = null

    /**
     * Bids for the placement id held in adConfig.extras. On a non-null response it stores the
     * response and token, records revenue and loads bidHandler with the token, so bidHandler must
     * be created before this runs, as requestAd does.
     */
    private fun fetchBidToken() {
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start get bid token")

        val mtgPlacementId = adConfig.extras?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as String

        val bidManager = BidManager(mtgPlacementId, adConfig.networkId)

        bidManager.setBidListener(object : BidListennning {
            override fun onFailed(msg: String?) {
                AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid failed: $msg")
                // Both bid failure branches report code 306, with a null message passed as an
                // empty string.
                onMtgLoadFailed(306, msg ?: "")
            }

            override fun onSuccessed(response: BidResponsed?) {

                if (response != null) {
                    bidResponse = response
                    mtgBidToken = response.bidToken
                    val bidPrice = response.price.toDouble()
                    // Revenue is passed as the price divided by 1000 and as the raw price; for
                    // example, a price of 2.5 gives 0.0025 and 2.5.
                    setRevenue(bidPrice / 1000, bidPrice)

                    AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId$bidPrice")
                    // If bidHandler is null, the safe call skips loading and no resource callback
                    // follows.
                    bidHandler?.loadFromBid(mtgBidToken)
                } else {
                    AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} zoneId=$zoneId bid success, but BidResponsed is null, go to preLoad")
                    onMtgLoadFailed(306, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        })
        bidManager.bid()
    }

    override fun requestAd(context: Context?) {
        // The MBridge handlers are built from an Activity, so any other Context, or null, ends the
        // request with a load failure.
        val activity = context as? Activity
        if (activity != null) {
            val mtgPlacementId = adConfig.extras?.get(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as String

            AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start load bidding:${adConfig.isBidding}")
            // Only the non-bidding branch sets loading in this method.
            if (adConfig.isBidding) {

                bidHandler = MBBidNewInterstitialHandler(activity, mtgPlacementId, adConfig.networkId)
                bidHandler?.setInterstitialVideoListener(this)

                // The handler and its listener are set up before bidding so that loadFromBid in
                // the bid callback has a target.
                fetchBidToken()
            } else {
                loading.set(true)

                interstitialHandler = MBNewInterstitialHandler(activity, mtgPlacementId, adConfig.networkId)
                interstitialHandler!!.setInterstitialVideoListener(this)
                interstitialHandler!!.load()
            }
        } else {
            AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} do load param context cannot be converted to activity")
            onLoadFailed2(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun showInto(container: AdContainer, consumer: Context?): Boolean {
        // The base showInto runs first, before any readiness check or show call.
        super.showInto(container, consumer)
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start showAd")
        try {
            if (adConfig.isBidding) {
                if (bidHandler?.isBidReady == true) {
                    // loaded is cleared before showing so the same ad is not treated as available
                    // again.
                    loaded.set(false)
                    val bidResp = bidResponse
                    if (bidResp != null) {
                        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid feedback-:${container.loaded}")
                        // The win notice is sent only when a bid response was stored, and always
                        // before showFromBid.
                        bidResp.sendWinNotice(consumer)
                    }
                    bidHandler?.showFromBid()
                    return true
                }
            } else {
                if (interstitialHandler?.isReady == true) {
                    loaded.set(false)

                    interstitialHandler?.show()
                    return true
                }
            }
            // Reached when the handler for the current mode is null or not ready. The method then
            // returns false.
            onNotReady(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            // Any exception from the readiness checks, the win notice or show is passed to
            // handleShowError, and false is returned.
            handleShowError(StringDecoder.decode(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    override fun destroy() {
        super.destroy()
        // Which handler is non-null depends on the path requestAd took, and the safe calls skip
        // the absent one.
        bidHandler?.clearVideoCache()
        interstitialHandler?.clearVideoCache()
    }
    override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} close, ids:$p0")
        onAdClosed()
    }

    override fun onAdShow(p0: MBridgeIds?) {
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} show success, ids:$p0")
        // Before the listener is told, the load time is updated and shown is set, and income is
        // reported after it.
        updateLoadTime()
        shown.set(true)
        listener?.onAdShown(adSlot, buildExtraParams())
        reportIncome(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAdClicked(p0: MBridgeIds?) {
        onMtgClicked(p0)
    }

    override fun onEndcardShow(p0: MBridgeIds?) {
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} onEndcardShow, ids:$p0")
    }

    override fun onVideoComplete(p0: MBridgeIds?) {
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} video vomplete,"+
                " ids:$p0")
    }

    override fun onLoadCampaignSuccess(p0: MBridgeIds?) {
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} onLoadCampaignSuccess, ids:$p0")
    }

    override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {
        // Resource failures report the failCode value rather than a fixed code like the bid
        // failures, and a null message becomes an empty string.
        onMtgLoadFailed(failCode, p1 ?: "")
    }

    override fun onResourceLoadSuccess(p0: MBridgeIds?) {

        // Both handlers are checked because this listener serves either path, and requestAd
        // creates only one of them.
        val bidReady = bidHandler?.isBidReady == true
        val adReady = interstitialHandler?.isReady == true

        if (bidReady || adReady) {
            AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} onResourceLoadSuccess, ids:$p0")
            onMtgLoadSuccess()
        } else {
            AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} onResourceLoadSuccess, but is not ready ids:$p0")

            // When neither handler is ready, both onLoadFailed2 and onAdLoadFailed with code 307
            // are called.
            onLoadFailed2(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            onAdLoadFailed(307, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "onAdCloseWithNIReward: $p0")
        // A null RewardInfo is logged the same way as an incomplete view.
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), if (p1 != null && p1.isCompleteView) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // The three known alert statuses map to fixed messages. Any other value, including a null
        // RewardInfo, falls back to p1.toString().
        AdLogger.logger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), when (p1?.rewardAlertStatus) {

            MBridgeConstans.IVREWARDALERT_STATUS_NOTSHOWN -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            MBridgeConstans.IVREWARDALERT_STATUS_CLICKCONTINUE -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            MBridgeConstans.IVREWARDALERT_STATUS_CLICKCANCEL -> StringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> { p1.toString() }
        })
    }

    override fun onShowFail(p0: MBridgeIds?, p1: String?) {
        // The ids and message are passed on unchanged, without the null-to-empty conversion used
        // for load failures.
        onMtgShowFailed(p0, p1)
    }
}
