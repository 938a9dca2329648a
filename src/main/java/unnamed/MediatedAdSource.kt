/*
 * Gathers ads for one placement from four pools (a mediation list, a bidder list, a list of
 * requests that pass an eligibility check, and a nested AdCacheBid in parallel mode) and treats
 * them as one cache. loadAd clears and refills the pools from the incoming AdConfiguration
 * requests. It hands the eligible pool to an EventChannel, starts loads on mediation and bidder
 * ads that are not ready, and passes the remaining requests to the nested source. Pending loads
 * are tracked by network id in two lists that the AdCallback methods drain. selectBestAd later
 * ranks every ready ad by eCPM, and all ad events are forwarded to the listener held in config.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Serves as both the cache and the callback set on each ad it loads, so load results pass through
 * its bookkeeping before they reach config.listener.
 */
class MediatedAdSource(config: AdRequestContext) : AdCacheBase(config), AdCallback {

    /**
     * Channel that received the eligible pool on the last loadAd. The non-max branch reuses it
     * across calls, and it is told of every load success or failure.
     */
    var activeSource: EventChannel? = null

    val mediationList = mutableListOf<AdResult>()
    val bidderList = mutableListOf<AdResult>()
    /**
     * Filled from requests that pass EcpmTracker.isCacheEligible. Unlike the other pools, it is
     * cleared only after the request loop, not at the start of loadAd.
     */
    val smartWtfList = mutableListOf<AdResult>()
    /**
     * Network ids of ads whose loadAd2 was started but whose callback has not arrived yet.
     * isLoaded reports true while either id list is non-empty.
     */
    val mediationLoadingIds = mutableListOf<String>()
    val bidderLoadingIds = mutableListOf<String>()
    /**
     * Built from its own config copy, so it shares the zone and the listener but none of this
     * object's lists. parallelMode is set before any load.
     */
    val nestedSource = AdCacheBid(createConfigCopy()).apply { parallelMode = true }

    /**
     * If BidSorter.sortByEcpm returns A, B, C, then bestAd=A and adData=B. With sendFailCallback,
     * B and C each receive onBidderFail(A, B). An empty candidate list returns BidResult(null,
     * null).
     */
    override fun selectBestAd(sendFailCallback: Boolean): BidResult {
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${getType()} getBestAdSource start bidding",
            placementId
        )
        val allCandidates = mutableListOf<AdResult>()
        val mediationAds = mediationList.filterReadyAds()
        val bidderAds = bidderList.filterReadyAds()
        val smartWtfAds = smartWtfList.filterReadyAds()
        val nestedBids = nestedSource.getValidBids(true)
        allCandidates.addAll(mediationAds)
        allCandidates.addAll(smartWtfAds)
        allCandidates.addAll(bidderAds)
        allCandidates.addAll(nestedBids)
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            placementId
        )
        allCandidates.forEach {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "${it.adKey} ${it.placementId} zoneId=${it.zoneId} price=${it.revenue}",
                placementId
            )
        }
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            placementId
        )
        var bestAd: AdResult? = null
        // Reset so that fewer than two candidates cannot leave a runner-up from an earlier call in
        // adData.
        adData = null
        val sortedBids = BidSorter.sortByEcpm(allCandidates)
        sortedBids.forEachIndexed { index, adBid ->
            if (index == 0) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "${adBid.adKey} - ${getType()} advertising bid was successful, " +
                        "zoneId=${adBid.zoneId} price=${adBid.revenue}",
                    placementId
                )
                bestAd = adBid
            } else {
                // Only the second entry becomes the runner-up. It is assigned before its own fail
                // callback, so the notice sent to index 1 carries itself as adData.
                if (index == 1) {
                    adData = adBid
                }
                // bestAd is a var captured by the lambda, so it is copied to a local to allow the
                // null check. After index 0 it is always set.
                val winner = bestAd
                if (sendFailCallback && winner != null) {
                    adBid.onBidderFail(winner, adData)
                    AdLogger.d(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        "${adBid.adKey} - ${getType()} bid fail, zoneId=${adBid.zoneId} price:${adBid.revenue}",
                        placementId
                    )
                    AdLogger.d(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        "${adBid.hashCode()}",
                        placementId
                    )
                }
            }
        }
        return BidResult(bestAd, adData)
    }

    /**
     * Checks the pools in the same order as findReadyAd and stops at the first pool holding a
     * ready ad.
     */
    override fun hasCachedAd(): Boolean =
        mediationList.containsReadyAd() ||
            bidderList.containsReadyAd() ||
            smartWtfList.containsReadyAd() ||
            nestedSource.hasReadyBid()

    /**
     * Picks by pool priority, not by price: mediation, then bidder, then the eligible pool, then
     * the nested source. selectBestAd ranks by eCPM instead.
     */
    override fun findReadyAd(): AdResult? =
        mediationList.firstOrNull { it.isReady() }
            ?: bidderList.firstOrNull { it.isReady() }
            ?: smartWtfList.firstOrNull { it.isReady() }
            ?: nestedSource.findReadyAd()

    /**
     * Returns true when a load was started, when the channel's dispatch or the nested loadAd
     * returns true, or when a ready ad was already handed to the listener.
     */
    override fun loadAd(
        isBlockWtfEnabled: Boolean,
        platformCode: String,
        requests: List<AdConfiguration>
    ): Boolean {
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${config.adType} ad , start loadAd",
            placementId
        )
        // Clearing the id lists stops ids from an earlier round keeping isLoaded true.
        // smartWtfList is rebuilt after the loop instead.
        mediationList.clear()
        bidderList.clear()
        mediationLoadingIds.clear()
        bidderLoadingIds.clear()

        val bidAdsToLoad = mutableListOf<AdResult>()
        val nonBidRequests = mutableListOf<AdRequest2>()
        var totalNonBidItems = 0
        var requestContext: AdUnitConfigs? = null
        for (request in requests) {
            // Only the first request's adUnitConfigs is kept. It drives both the max-wtf choice
            // and the dispatch call for the whole batch.
            if (requestContext == null) {
                requestContext = request.adUnitConfigs
            }
            // load runs for every request, including types that match no branch, whose results are
            // then dropped.
            val ads = load(config.adType, config.zoneId, request)
            // In the first branch, eligible requests add their ads to the pool. Non-eligible
            // requests are kept whole for the nested source, and their items are counted for the
            // log.
            when (request.type) {
                StringCipher.decode(byteArrayOf(), byteArrayOf()) -> {
                    if (EcpmTracker.isCacheEligible(request)) {
                        bidAdsToLoad.addAll(ads)
                    } else {
                        totalNonBidItems += request.items.size
                        nonBidRequests.add(request)
                    }
                }
                StringCipher.decode(byteArrayOf(), byteArrayOf()) -> mediationList.addAll(ads)
                StringCipher.decode(byteArrayOf(), byteArrayOf()) -> bidderList.addAll(ads)
                else -> {}
            }
        }
        smartWtfList.clear()
        // Only the ads that BidSorter.filterValid keeps enter the eligible pool.
        smartWtfList.addAll(BidSorter.filterValid(bidAdsToLoad))

        if (DebugFlags.isEnabled()) {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            for (ad in mediationList) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "*** mediation  ad - name:${ad.adKey}, zoneId:${ad.zoneId}${ad.price}",
                    placementId
                )
            }
            for (ad in bidderList) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "*** bidder     ad - name:${ad.adKey}, zoneId:${ad.zoneId}${ad.price}",
                    placementId
                )
            }
            for (nonBidReq in nonBidRequests) {
                for (ep in nonBidReq.items) {
                    AdLogger.d(
                        StringCipher.decode(byteArrayOf(), byteArrayOf()),
                        "*** non-bidder ad - name:${nonBidReq.name}, zoneId:${ep.id}${ep.price}",
                        placementId
                    )
                }
            }
            for (ad in smartWtfList) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "*** smart-wtf  ad - name:${ad.adKey}, zoneId:${ad.zoneId}${ad.price}",
                    placementId
                )
            }
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
        }

        var needToLoad = false
        // With an empty eligible pool, no channel is dispatched and activeSource keeps whatever it
        // held before.
        if (smartWtfList.isNotEmpty()) {
            // In the max-wtf case, mediation ads move into the eligible pool and mediationList
            // empties, so the mediation load loop below has nothing to start. A fresh BidAdSource
            // also replaces any earlier channel.
            val source: EventChannel = if (requestContext?.isMaxWtfEnabled() == true) {
                smartWtfList.addAll(mediationList)
                mediationList.clear()
                BidAdSource(placementId, this, createConfigCopy())
            } else {
                activeSource ?: SmartWtfAdLoader(placementId, this, createConfigCopy())
            }
            activeSource = source
            needToLoad = source.dispatch(platformCode, requestContext, smartWtfList)
        } else {
            AdLogger.d(
                EcpmTracker.logTag,
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
        }

        // Readiness snapshot taken before any load starts. When both pools already hold a ready
        // ad, neither pool starts new loads.
        val cachedMediation = mediationList.filterReadyAds()
        val cachedBidder = bidderList.filterReadyAds()
        val hasMediationCache = cachedMediation.isNotEmpty()
        val hasBidderCache = cachedBidder.isNotEmpty()

        if (hasMediationCache && hasBidderCache) {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "${config.adType} ad , mediation and bidder all had cache: " +
                    "mediation cache=${cachedMediation.size} bidder cache=${cachedBidder.size}",
                placementId
            )
        } else {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "${config.adType} ad, start to load ad mediation cache=${cachedMediation.size} " +
                    "bidder cache=${cachedBidder.size}",
                placementId
            )
            if (!hasMediationCache) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "${config.adType}, mediation list=${mediationList.size}",
                    placementId
                )
                // Only non-ready items load. The id is recorded before loadAd2 so that the
                // callback from that load finds it to remove. The context comes from a
                // WeakReference and may be null.
                for (item in mediationList) {
                    if (!item.isReady()) {
                        mediationLoadingIds.add(item.networkId)
                        AdLogger.i(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            "mediation zoneId=${item.zoneId} ad non ready [loading](mediation) = true",
                            placementId
                        )
                        item.withListener(this)
                        item.loadAd2(config.adFormat, config.contextRef.get() as Context?)
                        needToLoad = true
                    } else {
                        AdLogger.d(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            "mediation zoneId=${item.zoneId} ad ready",
                            placementId
                        )
                    }
                }
            } else {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "${config.adType}, mediation cache=${cachedMediation.size}",
                    placementId
                )
            }
            if (!hasBidderCache) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "${config.adType}, bidder list=${bidderList.size}",
                    placementId
                )
                // Mirrors the mediation loop, tracking ids in bidderLoadingIds so callbacks for
                // the two pools are counted apart.
                for (item in bidderList) {
                    if (!item.isReady()) {
                        bidderLoadingIds.add(item.networkId)
                        AdLogger.i(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            "bidder zoneId=${item.zoneId} ad non ready [loading](bidder) = true",
                            placementId
                        )
                        item.withListener(this)
                        item.loadAd2(config.adFormat, config.contextRef.get() as Context?)
                        needToLoad = true
                    } else {
                        AdLogger.d(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            "bidder zoneId=${item.zoneId} ad ready",
                            placementId
                        )
                    }
                }
            } else {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "${config.adType}, bidder cache=${cachedBidder.size}",
                    placementId
                )
            }
        }

        // Passing false means this probe sends no fail callbacks. With no nested bid, the nested
        // loadAd runs first and always executes. Its result is ORed with needToLoad, and the
        // ready-ad shortcut below is skipped.
        if (nestedSource.selectBestAd(false).bid == null) {
            return nestedSource.loadAd(
                isBlockWtfEnabled,
                platformCode,
                nonBidRequests
            ) || needToLoad
        }
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${config.adType} ad, non-bidder request list=$totalNonBidItems",
            placementId
        )
        // Reached only when the nested source already has a bid. The first ready ad is pushed to
        // the listener at once, and true is returned even if nothing new started.
        val readyAd = findReadyAd()
        if (readyAd != null) {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "${config.adType} ad, all type had cache, continue",
                placementId
            )
            config.listener?.onAdLoadSuccess(readyAd)
            return true
        }
        return needToLoad
    }

    // True when no ready ad in the mediation, bidder or nested lists beats the target eCPM.
    fun noLiveAdAbove(targetEcpm: Float): Boolean {
        // Stops at the first pool holding a qualifying ad. smartWtfList is never checked here.
        if (hasLiveAdAboveEcpm(targetEcpm, this, mediationList)) {
            return false
        }
        if (hasLiveAdAboveEcpm(targetEcpm, this, bidderList)) {
            return false
        }
        return !hasLiveAdAboveEcpm(targetEcpm, this, nestedSource.bids)
    }

    /**
     * True while any mediation or bidder load is pending, the nested source reports isLoaded, or
     * the channel reports it is running.
     */
    override fun isLoaded(): Boolean =
        mediationLoadingIds.isNotEmpty() ||
            bidderLoadingIds.isNotEmpty() ||
            nestedSource.isLoaded() ||
            activeSource?.isRunning() == true

    companion object {

        /**
         * The comparison is strict and ignores non-ready ads. With targetEcpm 2.0, a ready ad at
         * 2.0 gives false, a ready ad at 2.1 gives true, and a non-ready ad at 5.0 is skipped.
         */
        @JvmStatic
        fun hasLiveAdAboveEcpm(
            targetEcpm: Float,
            source: MediatedAdSource,
            adList: List<AdResult>
        ): Boolean {
            for (ad in adList) {
                if (ad.isReady() && ad.ecpm > targetEcpm) {
                    AdLogger.d(
                        EcpmTracker.logTag,
                        "[smart-wtf-v1] [live ad zoneId] [zoneId=${ad.zoneId}${ad.ecpm}] > targetEcpm=$targetEcpm",
                        source.placementId
                    )
                    return true
                }
            }
            return false
        }
    }

    /**
     * Wraps the same context in a new WeakReference, so copies do not keep it alive. The listener
     * is shared, so events from the nested source and channels reach the same listener.
     */
    fun createConfigCopy(): AdRequestContext =
        AdRequestContext(
            config.zoneId,
            config.adType,
            config.unitId,
            config.adFormat,
            WeakReference(config.contextRef.get()),
            config.listener
        )

    /**
     * remove drops one occurrence and returns false when the id is absent. A success for an ad not
     * started here therefore only forwards, and a duplicated id needs one callback per entry.
     */
    override fun onAdLoadSuccess(ad: AdResult) {
        if (mediationLoadingIds.remove(ad.networkId)) {
            AdLogger.i(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "mediation zoneId=${ad.zoneId} ad load success [loading](mediation) = ${mediationLoadingIds.isNotEmpty()}",
                placementId
            )
        }
        if (bidderLoadingIds.remove(ad.networkId)) {
            AdLogger.i(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "bidder zoneId=${ad.zoneId} ad load success [loading](bidder) = ${bidderLoadingIds.isNotEmpty()}",
                placementId
            )
        }
        // The channel is notified before the outer listener.
        activeSource?.onLoadSuccess(ad)
        config.listener?.onAdLoadSuccess(ad)
    }

    /**
     * Same bookkeeping as a success, matched by networkId. The event arrives as an AdEvent2 rather
     * than an AdResult.
     */
    override fun onAdLoadFailed(ad: AdEvent2, error: AdError2) {
        if (mediationLoadingIds.remove(ad.networkId)) {
            AdLogger.i(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "mediation zoneId=${ad.networkId} ad load fail [loading](mediation) = ${mediationLoadingIds.isNotEmpty()}",
                placementId
            )
        }
        if (bidderLoadingIds.remove(ad.networkId)) {
            AdLogger.i(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "bidder zoneId=${ad.networkId} ad load fail [loading](bidder) = ${bidderLoadingIds.isNotEmpty()}",
                placementId
            )
        }
        activeSource?.onLoadFailed(ad)
        config.listener?.onAdLoadFailed(ad, error)
    }

    /**
     * The remaining events forward straight to the listener with no bookkeeping.
     */
    override fun onAdClicked(ad: AdEvent2) {
        config.listener?.onAdClicked(ad)
    }

    override fun onVideoComplete(ad: AdEvent2) {
        config.listener?.onVideoComplete(ad)
    }

    override fun onAdImpression(ad: AdEvent2) {
        config.listener?.onAdImpression(ad)
    }

    override fun onAdClosed(ad: AdEvent2) {
        config.listener?.onAdClosed(ad)
    }

    override fun onAdError(ad: AdEvent2, error: AdError2) {
        config.listener?.onAdError(ad, error)
    }

    override fun onRewardEarned(ad: AdEvent2) {
        config.listener?.onRewardEarned(ad)
    }

    override fun onAdShown(extras: AdEvent2, requestParams: MutableMap<String, Any?>) {
        // reportShow from the base class runs before the listener sees the show.
        reportShow(requestParams)
        config.listener?.onAdShown(extras, requestParams)
    }

    /**
     * Builds a new list, so callers that add to the result leave the pool unchanged. Declared as a
     * member extension, it is usable only inside this class.
     */
    fun List<AdResult>.filterReadyAds(): List<AdResult> {
        val result = mutableListOf<AdResult>()
        for (it in this) {
            if (it.isReady()) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Returns at the first ready ad, and false for an empty list.
     */
    fun List<AdResult>.containsReadyAd(): Boolean {
        for (it in this) {
            if (it.isReady()) {
                return true
            }
        }
        return false
    }
}
