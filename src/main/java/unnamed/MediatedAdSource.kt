package unnamed

import android.content.Context
import java.lang.ref.WeakReference

class MediatedAdSource(val config: AdRequestContext) : AdCacheBase(config), AdEventListener {

    var activeSource: EventChannel? = null

    val mediationList = mutableListOf<AdBid2>()
    val bidderList = mutableListOf<AdBid2>()
    val smartWtfList = mutableListOf<AdBid2>()
    val mediationLoadingIds = mutableListOf<String>()
    val bidderLoadingIds = mutableListOf<String>()
    val nestedSource = AdCacheBid(createConfigCopy()).apply { parallelMode = true }

    override fun selectBestAd(sendFailCallback: Boolean): BidResult {
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${getType()} getBestAdSource start bidding",
            placementId
        )
        val allCandidates = mutableListOf<AdBid2>()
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
        var bestAd: AdBid2? = null
        setAdData(null)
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
                if (index == 1) {
                    setAdData(adBid)
                }
                val winner = bestAd
                if (sendFailCallback && winner != null) {
                    adBid.onBidderFail(winner, mediationResult)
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

    override fun hasCachedAd(): Boolean =
        mediationList.containsReadyAd() ||
            bidderList.containsReadyAd() ||
            smartWtfList.containsReadyAd() ||
            nestedSource.hasReadyBid()

    fun findReadyAd(): AdBid2? =
        mediationList.firstOrNull { it.isReady() }
            ?: bidderList.firstOrNull { it.isReady() }
            ?: smartWtfList.firstOrNull { it.isReady() }
            ?: nestedSource.getFirstReadyBid()

    override fun loadAd(
        isBlockWtfEnabled: Boolean,
        platformCode: String,
        requests: List<AdRequest2>
    ): Boolean {
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${getConfig().adType} ad , start loadAd",
            placementId
        )
        mediationList.clear()
        bidderList.clear()
        mediationLoadingIds.clear()
        bidderLoadingIds.clear()

        val bidAdsToLoad = mutableListOf<AdBid2>()
        val nonBidRequests = mutableListOf<AdRequest2>()
        var totalNonBidItems = 0
        var requestContext: HostRules? = null
        for (request in requests) {
            if (requestContext == null) {
                requestContext = request.hostRules
            }
            val ads = loadAds(getConfig().adType, getConfig().platformCode, request)
            when (request.adType) {
                StringCipher.decode(byteArrayOf(), byteArrayOf()) -> {
                    if (EcpmTracker.instance.isCacheEligible(request)) {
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
                        "*** non-bidder ad - name:${nonBidReq.name}, zoneId:${ep.zoneId}${ep.price}",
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
        if (smartWtfList.isNotEmpty()) {
            val source: EventChannel = if (requestContext?.isMaxWtfEnabled == true) {
                smartWtfList.addAll(mediationList)
                mediationList.clear()
                BidAdSource(placementId, this, createConfigCopy())
            } else {
                activeSource ?: SmartWtfAdLoader(placementId, this, createConfigCopy())
            }
            activeSource = source
            val s = activeSource
            needToLoad = s != null && s.dispatch(platformCode, requestContext, smartWtfList)
        } else {
            AdLogger.d(
                EcpmTracker.instance.getLogTag(),
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
        }

        val cachedMediation = mediationList.filterReadyAds()
        val cachedBidder = bidderList.filterReadyAds()
        val hasMediationCache = cachedMediation.isNotEmpty()
        val hasBidderCache = cachedBidder.isNotEmpty()

        if (hasMediationCache && hasBidderCache) {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "${getConfig().adType} ad , mediation and bidder all had cache: " +
                    "mediation cache=${cachedMediation.size} bidder cache=${cachedBidder.size}",
                placementId
            )
        } else {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "${getConfig().adType} ad, start to load ad mediation cache=${cachedMediation.size} " +
                    "bidder cache=${cachedBidder.size}",
                placementId
            )
            if (!hasMediationCache) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "${getConfig().adType}, mediation list=${mediationList.size}",
                    placementId
                )
                for (item in mediationList) {
                    if (!item.isReady()) {
                        mediationLoadingIds.add(item.networkId)
                        AdLogger.i(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            "mediation zoneId=${item.zoneId} ad non ready [loading](mediation) = true",
                            placementId
                        )
                        item.withListener(this)
                        item.loadAd2(getConfig().requestInfo, getConfig().contextRef.get() as Context?)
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
                    "${getConfig().adType}, mediation cache=${cachedMediation.size}",
                    placementId
                )
            }
            if (!hasBidderCache) {
                AdLogger.d(
                    StringCipher.decode(byteArrayOf(), byteArrayOf()),
                    "${getConfig().adType}, bidder list=${bidderList.size}",
                    placementId
                )
                for (item in bidderList) {
                    if (!item.isReady()) {
                        bidderLoadingIds.add(item.networkId)
                        AdLogger.i(
                            StringCipher.decode(byteArrayOf(), byteArrayOf()),
                            "bidder zoneId=${item.zoneId} ad non ready [loading](bidder) = true",
                            placementId
                        )
                        item.withListener(this)
                        item.loadAd2(getConfig().requestInfo, getConfig().contextRef.get() as Context?)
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
                    "${getConfig().adType}, bidder cache=${cachedBidder.size}",
                    placementId
                )
            }
        }

        if (nestedSource.selectBest(false).bid == null) {
            return nestedSource.loadAds(
                isBlockWtfEnabled,
                platformCode,
                nonBidRequests
            ) || needToLoad
        }
        AdLogger.d(
            StringCipher.decode(byteArrayOf(), byteArrayOf()),
            "${getConfig().adType} ad, non-bidder request list=$totalNonBidItems",
            placementId
        )
        val readyAd = findReadyAd()
        if (readyAd != null) {
            AdLogger.d(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "${getConfig().adType} ad, all type had cache, continue",
                placementId
            )
            getConfig().listener?.onAdLoadSuccess(readyAd)
            return true
        }
        return needToLoad
    }

    // True when no ready ad in the mediation, bidder or nested lists beats the target eCPM.
    fun noLiveAdAbove(targetEcpm: Float): Boolean {
        if (hasLiveAdAboveEcpm(targetEcpm, this, mediationList)) {
            return false
        }
        if (hasLiveAdAboveEcpm(targetEcpm, this, bidderList)) {
            return false
        }
        return !hasLiveAdAboveEcpm(targetEcpm, this, nestedSource.adList)
    }

    override fun isLoaded(): Boolean =
        mediationLoadingIds.isNotEmpty() ||
            bidderLoadingIds.isNotEmpty() ||
            nestedSource.isLoading ||
            activeSource?.isRunning() == true

    companion object {

        @JvmStatic
        fun hasLiveAdAboveEcpm(
            targetEcpm: Float,
            source: MediatedAdSource,
            adList: List<AdBid2>
        ): Boolean {
            val tracker = EcpmTracker.instance
            for (ad in adList) {
                if (ad.isReady() && ad.ecpm > targetEcpm) {
                    AdLogger.d(
                        tracker.getLogTag(),
                        "[smart-wtf-v1] [live ad zoneId] [zoneId=${ad.zoneId}${ad.ecpm}] > targetEcpm=$targetEcpm",
                        source.placementId
                    )
                    return true
                }
            }
            return false
        }
    }

    fun createConfigCopy(): AdRequestContext =
        AdRequestContext(
            AdSdkGlobals.zoneId,
            AdSdkGlobals.adType,
            AdSdkGlobals.unitId,
            AdSdkGlobals.adFormat,
            WeakReference(AdSdkGlobals.contextRef.get()),
            config.listener
        )

    override fun onAdLoadSuccess(ad: AdBid2) {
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
        activeSource?.removeListener(ad)
        getConfig().listener?.onAdLoadSuccess(ad)
    }

    override fun onAdLoadFailed(ad: AdInstance, error: AdError2) {
        if (mediationLoadingIds.remove(ad.adUnitId)) {
            AdLogger.i(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "mediation zoneId=${ad.adUnitId} ad load fail [loading](mediation) = ${mediationLoadingIds.isNotEmpty()}",
                placementId
            )
        }
        if (bidderLoadingIds.remove(ad.adUnitId)) {
            AdLogger.i(
                StringCipher.decode(byteArrayOf(), byteArrayOf()),
                "bidder zoneId=${ad.adUnitId} ad load fail [loading](bidder) = ${bidderLoadingIds.isNotEmpty()}",
                placementId
            )
        }
        activeSource?.addListener(ad)
        getConfig().listener?.onAdLoadFailed(ad, error)
    }

    override fun onAdReady(ad: AdInstance) {
        AdSdkGlobals.listener?.onAdReady(ad)
    }

    override fun onAdStarted(ad: AdInstance) {
        AdSdkGlobals.listener?.onAdStarted(ad)
    }

    override fun onAdImpression(ad: AdInstance) {
        AdSdkGlobals.listener?.onAdImpression(ad)
    }

    override fun onAdClosed(ad: AdInstance) {
        AdSdkGlobals.listener?.onAdClosed(ad)
    }

    override fun onAdError(ad: AdInstance, error: AdError2) {
        AdSdkGlobals.listener?.onAdError(ad, error)
    }

    override fun onAdRewarded(ad: AdInstance) {
        AdSdkGlobals.listener?.onAdRewarded(ad)
    }

    override fun onBidRequest(extras: AdInstance, requestParams: Map<String, Any>) {
        reportShow(requestParams)
        AdSdkGlobals.listener?.onBidRequest(extras, requestParams)
    }

    fun List<AdBid2>.filterReadyAds(): List<AdBid2> {
        val result = mutableListOf<AdBid2>()
        for (it in this) {
            if (it.isReady()) {
                result.add(it)
            }
        }
        return result
    }

    fun List<AdBid2>.containsReadyAd(): Boolean {
        for (it in this) {
            if (it.isReady()) {
                return true
            }
        }
        return false
    }
}
