/*
 * Keeps one ad result and the request context it was built from, and fetches candidate results
 * from a network configuration. The isLoaded, getResult and getType overrides only read the public
 * adData and loaded fields and the stored context; nothing in this class sets adData or loaded.
 * load builds one AdContext per configured item and passes it to the adapter the registry finds
 * for that configuration. reportShow adds the stored result's key and revenue to the caller's map,
 * logs it and reports it.
 */
package unnamed

abstract class AdCacheBase(adConfig: AdRequestContext) : AdAdapter {
    var adData: AdResult? = null

    private val adConfig: AdRequestContext
    val placementId: String
    @JvmField
    var loaded = false
    /**
     * Each instance has its own registry, which load queries for the adapter matching the
     * configuration.
     */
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
        // Copied once at construction, so later changes to zoneId are not seen here.
        placementId = adConfig.zoneId
    }

    fun load(
        adType: String,
        unitId: String,
        unitInfo: AdConfiguration
    ): List<AdResult> {
        val adLoadResultList: MutableList<AdResult> = ArrayList()
        for (item in unitInfo.items) {
            // The timeout falls back to 0 when adUnitConfigs is null, and the item price fills
            // both price parameters.
            val adContext = AdContext(
                adType,
                unitId,
                item.id,
                unitInfo.extras,
                unitInfo.adUnitConfigs?.reqTimeout ?: 0L,
                item.price,
                item.price,
                unitInfo.items
            )
            adContext.sourceName = unitInfo.sourceName
            adContext.platformCode = unitInfo.name
            adContext.setBidder(unitInfo.type == BIDDER)
            adContext.setConfig(unitInfo.adUnitConfigs)
            // The lookup uses only unitInfo and not the item, and break ends the whole loop, so
            // the list holds only results fetched before this point.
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
            // An item whose fetch returns null is skipped, so the list can be shorter than items.
            val fetch: AdResult = adapter.fetch(adContext) ?: continue
            adLoadResultList.add(fetch)
        }
        return adLoadResultList
    }

    fun reportShow(args: MutableMap<String, Any?>) {
        args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] =
            if (adConfig.unitId ==
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
                StringDecoder5.decode(byteArrayOf(), byteArrayOf())
            else
                StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        val ad = adData
        // Key and revenue are added only when a result is stored, with revenue turned into a
        // String.
        if (ad != null) {
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = ad.getAdKey()
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] = ad.getRevenue().toString()
        }
        AppLogger.logTrackerDebug(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "show success track, adtype: " + args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())] +
                    "" + args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())]
        )
        // mapValues turns every value into a String, and a null value becomes "null". The two !!
        // lookups throw NullPointerException if their key is missing and ClassCastException if the
        // value is not a String.
        EventBuilder.reportLaunch(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            args.mapValues { it.value.toString() },
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())]!! as String,
            args[StringDecoder5.decode(byteArrayOf(), byteArrayOf())]!! as String
        )
    }

    val config: AdRequestContext
        get() {
            return adConfig
        }

    companion object {
        /** Bidding type of a network config whose ads bid in real time. */
        @JvmField
        val BIDDER: String = StringDecoder5.decode(byteArrayOf(), byteArrayOf())
    }
}
