package unnamed

import android.content.Context

class AdCacheBid(@JvmField val params: AdRequestContext) : AdCacheBase(params), AdCallback {
    @JvmField
    val bids: MutableList<AdBid> = mutableListOf()
    @JvmField
    val pendingBids: MutableList<AdBid> = mutableListOf()

    @JvmField
    var parallelMode = false
    @JvmField
    var pendingTimeout: a60? = null
    @JvmField
    var currentIndex = 0

    override fun addBid(bid: AdBid) {
        pendingTimeout?.let { a60.NAfW35vL.NAfW35vL(it, null, 1, null) }
        pendingBids.add(bid)
        isLoading = false
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            placementId
        )
        adConfig.listener?.addBid(bid)
    }

    override fun loadAds(
        parallelMode: Boolean,
        placement: String,
        loadBids: List<BidSource>
    ): Boolean {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "${config.adType} ad, start loadAd pr=${config.priority}",
            logPlacementId()
        )
        bids.clear()
        pendingBids.clear()

        val c = ArrayList<AdBid>()
        val v = ArrayList<AdBid>()
        val am = ArrayList<AdBid>()

        // Group the created bids by the type of their source.
        loadBids.forEach { loadBid ->
            when (loadBid.adType) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    c.addAll(
                        createBids(
                            config.adType,
                            config.placementType,
                            loadBid
                        )
                    )
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    v.addAll(
                        createBids(
                            config.adType,
                            config.placementType,
                            loadBid
                        )
                    )
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    am.addAll(
                        createBids(
                            config.adType,
                            config.placementType,
                            loadBid
                        )
                    )
            }
        }

        bids.addAll(c)
        bids.addAll(v)
        bids.addAll(BidSorter.sortForLoad(am))

        bids.forEach { bid ->
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "*** ${bid.adType} ad - name:${bid.name} network_type:${bid.networkType}, unitId:${bid.unitId}" +
                        ", zoneid:${bid.zoneId}${bid.price}",
                logPlacementId()
            )
        }
        return notifyLoaded(parallelMode)
    }


    fun loadNextBid(): Boolean {
        val validBids = getValidBids()
        if (validBids.isNotEmpty()) {
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            isLoading = false
            return false
        }
        if (currentIndex < bids.size) {
            isLoading = true
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            bids[currentIndex].apply {
                attachListener(this@AdCacheBid)//下一个回调
                load(
                    adConfig.adFormat,
                    adConfig.contextRef.get() as Context
                )
            }
            return true
        } else {
            AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                placementId
            )
            isLoading = false
        }
        return false
    }

    fun getValidBids(validCache: Boolean = false): List<AdBid> {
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
                logPlacementId()
            )
            return loadNextBid()
        }
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "filledAttenuation cache size=${validBids.size}",
            logPlacementId()
        )
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "ad had ready onLoadSuccess needCallback=$parallelMode parallelMode=${this@AdCacheBid.parallelMode}",
            logPlacementId()
        )
        if (!parallelMode && this@AdCacheBid.parallelMode) return false
        config.listener?.addBid(validBids[0])
        return true
    }

    override fun hasCachedBids(): Boolean {
        return getValidBids().isNotEmpty()
    }

    fun hasReadyBid(): Boolean {
        for (bid in bids) {
            if (bid.isReady()) return true
        }
        return false
    }

    override fun findReadyBid(): AdBid? {
        for (bid in bids) {
            if (bid.isReady()) return bid
        }
        return null
    }

    override fun selectBest(parallelMode: Boolean): BidResult {
        val validBids = getValidBids(true)
        val sortedBids = BidSorter.sort(validBids.toMutableList())
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "== cache size=${sortedBids.size} ==",
            logPlacementId()
        )
        adData = null
        var best: AdBid? = null
        sortedBids.forEachIndexed { index, adBid ->
            if (index == 0) {
                if (parallelMode) {
                    AdLogger.log(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "${adBid.name} - $type advertising bid was successful, zoneId=${adBid.zoneId} revenue=${adBid.revenue}",
                        logPlacementId()
                    )
                }
                best = adBid
            } else {
                if (index == 1) adData = adBid
                AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "${adBid.name} - $type bid fail, zoneId=${adBid.zoneId} revenue:${adBid.revenue}",
                    logPlacementId()
                )
                if (parallelMode && best != null) {
                    adBid.markWin(best!!, null)
                }
            }
        }
        return BidResult(best, adData)
    }

    override fun onCallbackStart(adEventListener: AdEventListener) {
        adConfig.listener?.onCallbackStart(adEventListener)
    }

    override fun onCallbackEnd(adEventListener: AdEventListener) {
        adConfig.listener?.onCallbackEnd(adEventListener)
    }

    override fun onPrepare(adEventListener: AdEventListener) {
        adConfig.listener?.onPrepare(adEventListener)
    }

    override fun onShown(adEventListener: AdEventListener) {
        adConfig.listener?.onShown(adEventListener)
    }

    override fun onClick(adEventListener: AdEventListener) {
        adConfig.listener?.onClick(adEventListener)
    }

    override fun onFailure(adEventListener: AdEventListener, adError: AdError) {
        AdLogger.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            placementId
        )
        pendingTimeout?.let { a60.NAfW35vL.NAfW35vL(it, null, 1, null) }
        currentIndex++ //尝试下一个缓冲。
        loadNextBid()
        adConfig.listener?.onFailure(adEventListener, adError)
    }

    override fun onError(adEventListener: AdEventListener, adError: AdError) {
        adConfig.listener?.onError(adEventListener, adError)
    }

    override fun reportParams(adEventListener: AdEventListener, map: Map<String, Any?>) {
        reportShow(map)
        adConfig.listener?.reportParams(adEventListener, map)
    }
}
