/*
 * Keeps an ordered list of ad bids for one placement, loads them one at a time until one is ready,
 * and picks the best ready bid when asked. loadAd rebuilds the list and calls notifyLoaded, which
 * either reports a ready bid to config.listener or starts the chain in loadNextBid. Each load
 * failure advances currentIndex and calls loadNextBid again. The class sets itself as the listener
 * of each bid it loads, so results and show events pass through it before reaching
 * config.listener.
 */
package unnamed

import android.content.Context

class AdCacheBid(@JvmField val params: AdRequestContext) : AdCacheBase(params), AdCallback {
    /**
     * Candidate bids in load order, rebuilt on each loadAd; currentIndex points into this list.
     */
    @JvmField
    val bids: MutableList<AdResult> = mutableListOf()
    @JvmField
    val pendingBids: MutableList<AdResult> = mutableListOf()

    /**
     * When true, notifyLoaded reports a ready bid only if its caller also passes true.
     */
    @JvmField
    var parallelMode = false
    @JvmField
    var pendingTimeout: Awaitable? = null
    /**
     * Index in bids of the bid being loaded in sequence; notifyLoaded resets it to 0 when nothing
     * is ready.
     */
    @JvmField
    var currentIndex = 0

    /**
     * Success does not move currentIndex, so the sequential chain stops with this bid.
     */
    override fun onAdLoadSuccess(bid: AdResult) {
        pendingTimeout?.cancel()
        pendingBids.add(bid)
        loaded = false
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            placementId
        )
        config.listener?.onAdLoadSuccess(bid)
    }

    override fun loadAd(
        parallelMode: Boolean,
        placement: String,
        loadBids: List<AdConfiguration>
    ): Boolean {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "${config.adType} ad, start loadAd pr=${config.unitId}",
            placementId
        )
        // Both lists are emptied first so that bids from an earlier loadAd never mix with the new
        // ones.
        bids.clear()
        pendingBids.clear()

        val c = ArrayList<AdResult>()
        val v = ArrayList<AdResult>()
        val am = ArrayList<AdResult>()

        // Group the created bids by the type of their source.
        loadBids.forEach { loadBid ->
            when (loadBid.type) {
                // Each branch adds every bid that load creates for that configuration; a type that
                // matches none of the three decoded keys adds nothing.
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    c.addAll(
                        load(
                            config.adType,
                            config.zoneId,
                            loadBid
                        )
                    )
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    v.addAll(
                        load(
                            config.adType,
                            config.zoneId,
                            loadBid
                        )
                    )
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    am.addAll(
                        load(
                            config.adType,
                            config.zoneId,
                            loadBid
                        )
                    )
            }
        }

        // The final order is c, then v, then am as reordered by BidSorter.sortForLoad, and
        // loadNextBid tries bids in this order; c=[A], v=[B] and am sorted to [D,C] give
        // [A,B,D,C].
        bids.addAll(c)
        bids.addAll(v)
        bids.addAll(BidSorter.sortForLoad(am))

        bids.forEach { bid ->
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "*** ${bid.adType} ad - name:${bid.adKey} network_type:${bid.networkId}, unitId:${bid.placementId}" +
                        ", zoneid:${bid.zoneId}${bid.price}",
                placementId
            )
        }
        // Passes the parameter, which shadows the parallelMode field; notifyLoaded compares the
        // two.
        return notifyLoaded(parallelMode)
    }


    fun loadNextBid(): Boolean {
        // A bid that is already ready ends the chain without loading more.
        val validBids = getValidBids()
        if (validBids.isNotEmpty()) {
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            loaded = false
            return false
        }
        if (currentIndex < bids.size) {
            // loaded stays true while a bid load is in flight, and is cleared on success, when the
            // list is used up, or when a ready bid exists.
            loaded = true
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            // The context comes from config.contextRef and may be null; the bid's result comes
            // back to onAdLoadSuccess or onAdLoadFailed here.
            bids[currentIndex].apply {
                withListener(this@AdCacheBid)//下一个回调
                loadAd2(
                    config.adFormat,
                    config.contextRef.get() as Context?
                )
            }
            return true
        } else {
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            loaded = false
        }
        return false
    }

    fun getValidBids(validCache: Boolean = false): List<AdResult> {
        return bids.filter {
            it.isReady()
        }
    }

    fun notifyLoaded(parallelMode: Boolean): Boolean {
        val validBids = getValidBids()
        if (validBids.isEmpty()) {
            currentIndex = 0
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            return loadNextBid()
        }
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "filledAttenuation cache size=${validBids.size}",
            placementId
        )
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "ad had ready onLoadSuccess needCallback=$parallelMode parallelMode=${this@AdCacheBid.parallelMode}",
            placementId
        )
        // Only a false argument with the field set to true suppresses the callback; the other
        // three combinations notify with the first ready bid in bids order.
        if (!parallelMode && this@AdCacheBid.parallelMode) return false
        config.listener?.onAdLoadSuccess(validBids[0])
        return true
    }

    override fun hasCachedAd(): Boolean {
        return getValidBids().isNotEmpty()
    }

    fun hasReadyBid(): Boolean {
        for (bid in bids) {
            if (bid.isReady()) return true
        }
        return false
    }

    /**
     * Returns the first ready bid in load order, not the best ranked one.
     */
    override fun findReadyAd(): AdResult? {
        for (bid in bids) {
            if (bid.isReady()) return bid
        }
        return null
    }

    override fun selectBestAd(parallelMode: Boolean): BidResult {
        val validBids = getValidBids(true)
        val sortedBids = BidSorter.sort(validBids.toMutableList())
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "== cache size=${sortedBids.size} ==",
            placementId
        )
        // Cleared first so that fewer than two ready bids leave the runner-up null.
        adData = null
        var best: AdResult? = null
        // With ready bids ranked [A, B, C], A becomes best, B is stored in adData, and B and C are
        // logged as failed; in parallel mode B and C each get onBidderFail(A, null).
        sortedBids.forEachIndexed { index, adBid ->
            if (index == 0) {
                if (parallelMode) {
                    AdLogger.log(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "${adBid.adKey} - ${getType()} advertising bid was successful, zoneId=${adBid.zoneId} revenue=${adBid.revenue}",
                        placementId
                    )
                }
                best = adBid
            } else {
                if (index == 1) adData = adBid
                AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "${adBid.adKey} - ${getType()} bid fail, zoneId=${adBid.zoneId} revenue:${adBid.revenue}",
                    placementId
                )
                if (parallelMode && best != null) {
                    adBid.onBidderFail(best!!, null)
                }
            }
        }
        return BidResult(best, adData)
    }

    /**
     * These event callbacks forward unchanged to config.listener and do nothing when it is null.
     */
    override fun onAdImpression(adEventListener: AdEvent2) {
        config.listener?.onAdImpression(adEventListener)
    }

    override fun onAdClosed(adEventListener: AdEvent2) {
        config.listener?.onAdClosed(adEventListener)
    }

    override fun onRewardEarned(adEventListener: AdEvent2) {
        config.listener?.onRewardEarned(adEventListener)
    }

    override fun onVideoComplete(adEventListener: AdEvent2) {
        config.listener?.onVideoComplete(adEventListener)
    }

    override fun onAdClicked(adEventListener: AdEvent2) {
        config.listener?.onAdClicked(adEventListener)
    }

    override fun onAdLoadFailed(adEventListener: AdEvent2, adError: AdError2) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            placementId
        )
        pendingTimeout?.cancel()
        // The next bid starts loading before config.listener hears of the failure. With three
        // bids, a failure at index 2 moves currentIndex to 3, so loadNextBid finds nothing left
        // and clears loaded.
        currentIndex++ //尝试下一个缓冲。
        loadNextBid()
        config.listener?.onAdLoadFailed(adEventListener, adError)
    }

    override fun onAdError(adEventListener: AdEvent2, adError: AdError2) {
        config.listener?.onAdError(adEventListener, adError)
    }

    override fun onAdShown(adEventListener: AdEvent2, map: MutableMap<String, Any?>) {
        // The show is reported before the listener is told.
        reportShow(map)
        config.listener?.onAdShown(adEventListener, map)
    }
}
