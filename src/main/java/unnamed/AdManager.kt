/*
 * Keeps a cache of ad loaders and tracks the state of an ad platform. Loaders are grouped by ad
 * type, then by unit id. fetch returns a cached loader for a slot or asks the subclass's createAd
 * for a new one and stores it. removeAd drops one loader by network id. load stamps a start time
 * that logEvent later reports as elapsed time. scheduleTimeout starts a delayed job, and
 * cancelAndRun or cancelAll stop it. cancelAll also sets the inherited state, then flushes the
 * callbacks queued through addCallback.
 */
package unnamed

import android.content.Context

abstract class AdManager(
    private val cacheName: String
) : AdPlatform() {

    companion object {
        private val emptyValue: String = StringDecoder5.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        private val prefixKey: String = StringDecoder5.decode(
            byteArrayOf(-116),
            byteArrayOf()
        )
        private val suffixKey: String = StringDecoder5.decode(
            byteArrayOf(),
            byteArrayOf()
        )

        /**
         * Writes the key and the time, as a string, into the report before handing it to onReport,
         * so the callback sees both fields.
         */
        fun applyParams(
            key: String,
            time: Long,
            onReport: (TrackableEvent) -> Unit,
            report: TrackableEvent
        ) {
            report.put(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), key)
            report.put(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), time.toString())
            onReport(report)
        }
    }

    /**
     * Set only by load, as wall-clock milliseconds, and read by logEvent; it stays 0 until load
     * has run.
     */
    private var lastUpdateTime: Long = 0L
    /**
     * Each scheduleTimeout call overwrites this field, so cancelAndRun and cancelAll can only
     * cancel the most recently scheduled timeout.
     */
    private var job: Awaitable? = null

    /**
     * Each bucket maps an id to its loaders; fetch and removeAd choose the bucket by the same type
     * string, and any unmatched type falls into otherAds.
     */
    private val bannerAds: MutableMap<String, MutableList<AbstractAdLoader>> = mutableMapOf()
    private val interstitialAds: MutableMap<String, MutableList<AbstractAdLoader>> = mutableMapOf()
    private val rewardedAds: MutableMap<String, MutableList<AbstractAdLoader>> = mutableMapOf()
    private val nativeAds: MutableMap<String, MutableList<AbstractAdLoader>> = mutableMapOf()
    private val otherAds: MutableMap<String, MutableList<AbstractAdLoader>> = mutableMapOf()

    /**
     * Filled by addCallback and drained by cancelAll, which calls each entry once and then empties
     * the list.
     */
    private val pendingCallbacks: MutableList<(AdAdapterBase) -> Unit> = mutableListOf()

    protected abstract fun createAd(
        context: AdContext,
        type: String
    ): AbstractAdLoader?

    protected fun logEvent(
        key: String,
        onLoad: (TrackableEvent) -> Unit
    ) {
        // Elapsed time is computed when logEvent is called, not when the report callback later
        // runs.
        val elapsed = TimeUtils.elapsedIfWithinHour(lastUpdateTime)
        EventBuilder.reportWithCallback(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf())
        ) { event ->
            applyParams(key, elapsed, onLoad, event)
        }
    }

    // Runs the action after a 10 second delay unless the job is cancelled first.
    protected fun scheduleTimeout(
        action: () -> Unit
    ) {
        job = ScopeHolder.scope.launch(AppDispatchers.main()) {
            CoroutineDelay.delay(10_000L)
            action()
        }
    }

    override fun fetch(context: AdContext): AdResult? {
        val bucket: MutableMap<String, MutableList<AbstractAdLoader>> =
            when (context.adType) {
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    interstitialAds
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    bannerAds
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    nativeAds
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    rewardedAds
                else ->
                    otherAds
            }

        // getOrPut leaves an empty list under a new unit id even when createAd later returns null.
        val list = bucket.getOrPut(context.unitId) { mutableListOf() }

        // Reuse a loader already created for this slot, otherwise create and cache a new one.
        val existing = list.lastOrNull { loader ->
            context.slotId == loader.adConfig.slotId
        }
        // lastOrNull means the most recently added loader wins when several share a slot id.
        if (existing != null) {
            return existing
        }

        // Passes sourceName, not adType, as the type; a null result is returned without caching,
        // so the next fetch tries to create it again.
        val created = createAd(context, context.sourceName)
        return created?.also(list::add)
    }

    override fun isInitialized(
        type: String,
        key: String
    ): Boolean {
        // Ignores both arguments and depends only on the shared state being stateShown.
        return state.get() == stateShown
    }

    fun addCallback(callback: (AdAdapterBase) -> Unit) {
        pendingCallbacks.add(callback)
    }

    protected fun cancelAndRun(
        action: (AdAdapterBase) -> Unit,
        result: AdAdapterBase
    ) {
        // The timeout is cancelled before action runs, so the scheduled action cannot fire after
        // the result is delivered.
        state.set(stateClosed)
        job?.cancel()
        action(result)
    }

    override fun load(
        context: Context,
        config: AdRequest2,
        onEvent: (AdAdapterBase) -> Unit
    ) {
        // Only records the start time; loading work is left to subclasses.
        lastUpdateTime = System.currentTimeMillis()
    }

    override fun removeAd(
        type: String,
        key: String,
        networkId: String
    ) {
        val bucket: MutableMap<String, MutableList<AbstractAdLoader>> =
            when (type) {
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    interstitialAds
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    bannerAds
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    nativeAds
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()) ->
                    rewardedAds
                else ->
                    otherAds
            }

        try {
            // Removes only the first loader with a matching networkId, even if duplicates exist;
            // exceptions are logged, not rethrown.
            if (!bucket.containsKey(key)) {
                return
            }
            bucket[key]?.let { list ->
                val loader = list.firstOrNull { item ->
                    item.adConfig.networkId == networkId
                }
                if (loader != null) {
                    list.remove(loader)
                }
            }
        } catch (e: Exception) {
            AdLogger.logError(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                "IPlatform removeAd error: ${e.message}"
            )
        }
    }

    protected fun cancelAll() {
        // Sets stateShown, so isInitialized returns true afterwards; each queued callback gets a
        // fresh AdAdapterBase(true, "", 0).
        state.set(stateShown)
        job?.cancel()
        pendingCallbacks.forEach { it(object : AdAdapterBase(true, "", 0) {}) }
        pendingCallbacks.clear()
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes affect what cancelAll
     * invokes.
     */
    fun getCallbacks(): MutableList<(AdAdapterBase) -> Unit> {
        return pendingCallbacks
    }
}
