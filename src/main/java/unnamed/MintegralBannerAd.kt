/*
 * Shows a Mintegral 320x50 banner through the BidAdBase lifecycle, loading it directly or, in
 * bidding mode, from a bid token. requestAd creates the MBBannerView and registers this object as
 * its BannerAdListener before either path starts, and requestBidToken then loads the view from the
 * won token. showInto attaches that same view to the container's root view, and cleanAd or
 * onCloseBanner tear it down. The loaded flag, the stored bid response and the token carry state
 * between these steps.
 */
package unnamed

import android.content.Context
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

class MintegralBannerAd(adContext: AdContext, sourceName: String, platform: AdPlatform) :
    BidAdBase(adContext, sourceName, platform), BannerAdListener {

    var bannerView: MBBannerView? = null

    /**
     * The same width and height are sent in the bid request, so the bid matches the view size.
     */
    @JvmField
    val bannerSize = BannerSize(4, 320, 50)

    override fun requestAd(context: Context?) {
        // The cast throws when extras is null or lacks a String entry, before any view is created.
        val appId = adConfig.extras?.get(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) as String
        AdLogger.log(
            us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
            "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start load, bidding:${adConfig.isBidding}"
        )

        // The view is stored before init so that the bid path and showInto can reach it.
        MBBannerView(context).also {
            bannerView = it
        }.run {
            init(bannerSize, appId, adConfig.networkId)
            setBannerAdListener(this@MintegralBannerAd)
        }
        if (adConfig.isBidding) {
            requestBidToken()
        } else {
            loading.set(true)
            // The view was created above, so the !! holds.
            bannerView!!.load()
        }
    }

    /**
     * Readiness is taken from the loaded flag, and showing means adding the view into
     * container.rootView. Returns true only when that root view exists.
     */
    override fun showInto(container: AdContainer, context: Context?): Boolean {
        super.showInto(container, context)
        AdLogger.log(
            us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
            "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start showAd isReady=${loaded.get()}"
        )
        try {
            if (loaded.get()) {
                loaded.set(false)
                bidResponse?.let { bidResponse ->
                    AdLogger.log(
                        us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                        "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid feedback-${container.feedback}"
                    )
                    // The win notice is sent before the view is attached, whenever a bid response
                    // is stored.
                    bidResponse.sendWinNotice(context)
                }
                with(container.rootView) {
                    if (this != null) {
                        addView(bannerView)
                        return true
                    }
                }
            } else {
                onNotReady(us2.NAfW35vL(byteArrayOf(), byteArrayOf()))
            }
        } catch (e: Exception) {
            handleShowError(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), e)
        }
        return false
    }

    /**
     * Bids with BannerBidRequestParams built from the app id, adConfig.unitId and the banner size.
     * On success the token loads bannerView. On failure or a null response the load fails with
     * code 306.
     */
    fun requestBidToken() {
        AdLogger.log(
            us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
            "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId start get bid token"
        )
        val appId = adConfig.extras?.get(us2.NAfW35vL(byteArrayOf(), byteArrayOf())) as String
        BidManager(
            BannerBidRequestParams(
                appId,
                adConfig.unitId,
                bannerSize.width, bannerSize.height
            )
        ).apply {
            setBidListener(object : BidListennning {
                override fun onFailed(
                    msg: String?
                ) {
                    AdLogger.log(
                        us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                        "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId bid failed: $msg"
                    )
                    onMtgLoadFailed(306, msg ?: "")
                }

                override fun onSuccessed(
                    responsed: BidResponsed?
                ) {
                    responsed?.let { response ->
                        bidResponse = response
                        // A price of 1.2 gives ecpm 1.2 and a revenue of 0.0012.
                        val ecpm = response.price.toDouble()
                        // The bid price is per thousand impressions
                        setRevenue(ecpm / 1000, ecpm)
                        mtgBidToken = response.bidToken
                        AdLogger.log(
                            us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                            "unitId=$networkId adType=${adConfig.adType} zoneId=$zoneId$ecpm"
                        )
                        bannerView?.loadFromBid(mtgBidToken)
                        // The let block is inline, so this return leaves onSuccessed; the failure
                        // below runs only for a null response.
                        return
                    }

                    AdLogger.log(
                        us2.NAfW35vL(byteArrayOf(), byteArrayOf()),
                        "${adConfig.adType} zoneId=$zoneId bid success, but BidResponsed is null, go to preLoad"
                    )
                    onMtgLoadFailed(306, us2.NAfW35vL(byteArrayOf(), byteArrayOf()))
                }

            })
        }.bid()
    }

    /**
     * Only a partial clean (clearAll false) releases the view, empties the container and reports
     * the close. A full clean does only the base work.
     */
    override fun cleanAd(clearAll: Boolean) {
        super.cleanAd(clearAll)
        if (!clearAll) {
            bannerView?.release()
            ad?.rootView?.removeAllViews()

            onAdClosed()
        }
    }

    /**
     * Load success of the banner view, in either mode, reaches the base class here.
     */
    override fun onLoadSuccessed(ids: MBridgeIds?) {
        AdLogger.log(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "${adConfig.adType} load success")
        onMtgLoadSuccess()
    }

    override fun onLoadFailed(ids: MBridgeIds?, errorMsg: String?) {
        // Load failures use failCode, while bid failures use 306.
        onMtgLoadFailed(failCode, errorMsg ?: "")
    }

    /**
     * The banner counts as shown at its impression callback, not in showInto. Load time, the shown
     * flag, onAdShown and the income report follow in that order.
     */
    override fun onLogImpression(ids: MBridgeIds?) {
        AdLogger.log(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "${adConfig.adType} show success, ids:$ids")
        updateLoadTime()
        shown.set(true)
        listener?.let {
            it.onAdShown(adSlot, buildExtraParams())
        }
        reportIncome(us2.NAfW35vL(byteArrayOf(), byteArrayOf()))
    }

    override fun onClick(ids: MBridgeIds?) {
        onMtgClicked(ids)
    }

    override fun onLeaveApp(ids: MBridgeIds?) {
        AdLogger.log(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "${adConfig.adType} click leave app, ids:$ids")
    }

    /**
     * When the user closes the banner, the adapter is destroyed first and the close is reported
     * after.
     */
    override fun onCloseBanner(ids: MBridgeIds?) {
        AdLogger.log(us2.NAfW35vL(byteArrayOf(), byteArrayOf()), "${adConfig.adType} close, ids:$ids")
        destroy()
        onAdClosed()
    }

    /**
     * Full-screen expansion events need no handling.
     */
    override fun showFullScreen(ids: MBridgeIds?) {}

    override fun closeFullScreen(ids: MBridgeIds?) {}
}
