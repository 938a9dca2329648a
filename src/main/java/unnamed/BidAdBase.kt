/*
 * Abstract adapter that turns MBridge bid ad callbacks into updates of the inherited loading,
 * loaded and shown flags and into listener calls. Subclasses store the bid response and token.
 * When the auction is lost, the stored response gets a loss notice before the base handling runs.
 * Retries are turned off, and show failures are reported through the load-failure paths with a
 * fixed code of -1.
 */
package unnamed

import android.content.Context

import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBridgeIds

abstract class BidAdBase constructor(
    config: AdContext,
    bid: String,
    parent: AdPlatform,
) : AdBaseAdapter(config, bid, StringDecoder5.decode(byteArrayOf(), byteArrayOf()), parent) {

    /**
     * Fixed code that onMtgShowFailed passes to both failure reports.
     */
    val failCode: Int = -1

    var bidResponse: BidResponsed? = null
    var mtgBidToken = ""

    override fun shouldRetry() = false

    /** 加载出错 */
    fun onMtgLoadFailed(code: Int, message: String) {
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} load failed, id:${adConfig.networkId} code:$code, msg:$message")
        // Loading is cleared before the error is passed on.
        loading.set(false)
        onLoadError(code, message)
    }

    fun updateLoadTime() {
        // Stores the current wall-clock time in milliseconds in showDuration.
        showDuration = System.currentTimeMillis()
    }

    fun onMtgLoadSuccess() {
        loaded.set(true)
        loading.set(false)
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "onMtgLoadSuccess ${adConfig.adType} networkType=${getPlatformCode()} zoneId=$zoneId revenue=$revenue${adSlot.source}")
        onShow()
        cancelLoad()
    }

    fun onAdClosed() {
        shown.set(false)
        trackClose()
        listener?.onAdClosed(adSlot)
    }

    fun onMtgClicked(ids: MBridgeIds?) {
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} click, ids:$ids")
        trackPlayDuration()
        listener?.onAdClicked(adSlot)
    }

    override fun onBidderFail(bidResult: AdResult, otherResult: AdResult?) {
        val ecpm = bidResult.ecpm
        val winName = bidResult.adKey
        val context: Context = ActivityTracker.getContext()
        val response = this.bidResponse
        // A loss notice is sent only when a bid response was stored; the base failure handling
        // runs either way.
        if (response != null) {
            AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "bidderFail-feedback: unitId=${getUnitId()} adType=$adType zoneId=$zoneId${ecpm} winName=$winName")
            response.sendLossNotice(context, BidLossCode.bidPriceNotHighest())
        }
        super.onBidderFail(bidResult, otherResult)
    }

    fun onMtgShowFailed(ids: MBridgeIds?, msg: String?) {
        AdLogger.log(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), "${adConfig.adType} show failed, ids:$ids, msg:$msg")
        shown.set(false)
        // A null message becomes an empty string in both reports.
        onLoadFailed2(failCode.toString(), msg ?: "")
        onAdLoadFailed(failCode, msg ?: "")
    }

}
