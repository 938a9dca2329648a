package unnamed

abstract class AdCacheBase(adConfig: AdRecord) : AdAdapter {
    var adData: AdResult? = null

    private val adConfig: AdRecord
    val placementId: String
    @JvmField
    var loaded = false
    private val adapterRegistry = AdapterRegistry()

    override fun isLoaded(): Boolean {
        return loaded
    }

    override fun getResult(): AdResult? {
        return adData
    }

    override fun getType(): String {
        return adConfig.adType
    }

    init {
        this.adConfig = adConfig
        placementId = adConfig.zoneId
    }

    fun load(
        adType: String,
        unitId: String,
        unitInfo: AdConfiguration
    ): List<AdResult> {
        val adLoadResultList: MutableList<AdResult> = ArrayList()
        for (item in unitInfo.getItems()) {
            val adContext = AdContext(
                adType,
                unitId,
                item.getKey(),
                item.getParams(),
                unitInfo.getTimeout(),
                unitInfo.getFloor(),
                unitInfo.getPrice(),
                unitInfo.getItems()
            )
            adContext.setBidder(unitInfo.getBidder())
            adContext.setConfig(unitInfo.getConfig())
            val adapter = adapterRegistry.find(unitInfo)
            if (adapter == null) {
                AdLogger.warn(
                    StringDecoder5.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ), "sdkAdapter is null, unitId=" + unitId + " adType=" + adType
                )
                break
            }
            val fetch: AdResult = adapter.fetch(adContext) ?: continue
            adLoadResultList.add(fetch)
        }
        return adLoadResultList
    }

    fun reportShow(args: MutableMap<String, Any?>) {
        args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] =
            if (adConfig.getUnitId() ==
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                StringDecoder5.decode(byteArrayOf(), byteArrayOf())
            else
                StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        val ad = adData
        if (ad != null) {
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = ad.getAdKey()
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = ad.getRevenue().toString()
        }
        AppLogger.logTrackerDebug(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "show success track, adtype: " + args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] +
                    "" + args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())]
        )
        EventBuilder.reportLaunch(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            args,
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())]!! as String,
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())]!! as String
        )
    }

    val config: AdRecord
        get() {
            return adConfig
        }
}
