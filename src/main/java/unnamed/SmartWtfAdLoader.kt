/*
 * Runs a sequential ad-loading pass over an ordered list of ad sources for one unit, starting from
 * the source chosen by the ecpm last shown for that unit. dispatch replaces the list, picks a
 * start index with findIndexByEcpm, then takes either the v2 path, which may walk to the end of
 * the list, or the v1 path, which loads at most one source that pickSource accepts. requestAt
 * loads one source at a time; onLoadSuccess advances to the next index and onLoadFailed ends the
 * pass. The requesting flag, currentIndex and maxRequestIndex are shared by these methods, and
 * startLoading sets them before the first request.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * desc:按上次展示的ecpm在wtf列表中选定起点，依次请求广告
 */
internal class SmartWtfAdLoader(
    private val unitId: String,
    private val cachePool: MediatedAdSource,
    private val contextProvider: AdRequestContext
) : EventChannel {

    /**
     * Index of the source whose load was last started: -1 at the start of a pass, and the last
     * index after stopRequest.
     */
    private val currentIndex = AtomicInteger(-1)
    private val requesting: AtomicBoolean = AtomicBoolean(false)
    /**
     * Ordered source list for the current pass, replaced only by a dispatch that gets past both
     * early returns; both the zoneId lookups and the index walk use it.
     */
    private var adSources: CopyOnWriteArrayList<AdResult> = CopyOnWriteArrayList()
    /**
     * Highest index requestAt may reach: the last index under v2, or the start index itself under
     * v1.
     */
    private val maxRequestIndex = AtomicInteger(0)

    /**
     * loadFrom labels that make shouldRunV2 return true when the ecpm-change check has not fired.
     */
    private val v2LoadFromSources = listOf(
        DecoderScope.decoder.decrypt(byteArrayOf(), byteArrayOf())
        , DecoderScope.decoder.decrypt(byteArrayOf(), byteArrayOf())
    )
    /**
     * Time of the last v2 pass. Because it starts at 0, the two-minute check in shouldRunV2 passes
     * on the first call, since the current time minus 0 is far above 120000 ms.
     */
    private var lastLoadTimeMillis = 0L
    private val v2IntervalMillis: Long = TimeUnit.MINUTES.toMillis(2)
    /**
     * Text placed in log lines; dispatch reassigns it for each v2 or v1 pass.
     */
    private var logTag: String = DecoderScope.decoder.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * desc:是否正在请求
     */
    override fun isRunning(): Boolean {
        return requesting.get()
    }

    /**
     * desc:请求成功
     */
    override fun onLoadSuccess(ad: AdResult) {
        //检查该广告源是否在当前列表中
        val currentIndex =
            adSources.indexOfFirst { it.zoneId == ad.zoneId }
        // Callbacks for ads whose zoneId is not in the current list are ignored.
        if (currentIndex >= 0) {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-" + logTag + "" + unitId
                        + " zoneId=" + ad.zoneId
                        + " mRequesting=" + requesting.get() +
                        " loaded success"
            )
            // Only an active pass continues. The next index comes from currentIndex, not from
            // where the loaded ad sits: with sources [A, B, C] and currentIndex 0, a success
            // requests index 1.
            if (requesting.get()) {
                requestAt(this.currentIndex.get() + 1)
            }
        }
    }

    /**
     * desc:请求失败
     */
    override fun onLoadFailed(event: AdEvent2) {
        //检查该广告源是否在当前列表中
        val currentIndex =
            adSources.indexOfFirst { it.zoneId == event.networkId }
        if (currentIndex >= 0) {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-" + logTag + "" + unitId
                        + " zoneId=" + event.networkId
                        + " mRequesting=" + requesting.get() +
                        " load failed, stop request ad..."
            )
            // One failure ends the whole pass instead of moving on to the next source.
            if (requesting.get()) {
                stopRequest()
            }
        }
    }

    /**
     * desc:入口
     */
    override fun dispatch(
        loadFrom: String,
        remoteConfig: AdUnitConfigs?,
        adResults: List<AdResult>
    ): Boolean {
        val lastDisplayEcpm = EcpmTracker.getLastEcpm(unitId)
        AdLogger.log(
            EcpmTracker.logTag, "[load] mUnitId=" + unitId + " lastDisplayEcpm=" + lastDisplayEcpm
        )
        // Without a positive last shown ecpm there is no starting point, so nothing is requested
        // and the list is left as it was.
        if (lastDisplayEcpm <= 0f) {
            AdLogger.log(
                EcpmTracker.logTag, "[load] mUnitId=" + unitId + " lastDisplayEcpm="
                        + lastDisplayEcpm + " intercept..."
            )
            return false
        }
        //正在请求中,不重复触发本次
        if (requesting.get()) {
            AdLogger.log(
                EcpmTracker.logTag,
                "[smart-wtf] mUnitId=" + unitId + " smartWTFList mRequesting intercept..."
            )
            return false
        }
        // The list is replaced only after both early returns, so a running pass never has its
        // sources swapped during its walk.
        adSources.clear()
        adSources.addAll(adResults)

        // A null remote config counts as v1.
        val isMaxWtfStrategyTwo = remoteConfig?.isMaxWtfStrategyTwo() ?: false
        val requestIndex = findIndexByEcpm(lastDisplayEcpm)
        //v2策略，判定是否需要请求wtf强制补招
        if (isMaxWtfStrategyTwo && shouldRunV2(loadFrom, lastLoadTimeMillis)) {
            logTag = DecoderScope.decode(byteArrayOf(), byteArrayOf())
            lastLoadTimeMillis = System.currentTimeMillis()
            // v2 lets the pass run from the start index to the end of the list, skipping cached
            // sources, and does not apply pickSource's checks to the start source.
            maxRequestIndex.set(adSources.lastIndex)
            startLoading(requestIndex)
            return true
        } else {
            AdLogger.log(
                EcpmTracker.logTag, "[load] mUnitId=" + unitId + " run v1 strategy isMaxWtfStrategyV2=" +
                        isMaxWtfStrategyTwo
            )
        }
        //v1策略
        logTag = DecoderScope.decode(byteArrayOf(), byteArrayOf())
        // v1 runs when v2 is off or not triggered, and loads only if pickSource accepts the start
        // source.
        val wtf = pickSource(requestIndex)
        if (wtf != null) {
            AdLogger.log(
                EcpmTracker.logTag, "" + unitId + " request ad [smartWTFList][" +
                        wtf.adKey + "-" +
                        wtf.zoneId + "]"
            )
            // Capping at the start index limits v1 to that one source: a success calls
            // requestAt(index + 1), which is past the cap, so the pass stops.
            maxRequestIndex.set(requestIndex)
            startLoading(requestIndex)
        } else {
            AdLogger.log(
                EcpmTracker.logTag, "" + unitId + " intercept smartWTFList request"
            )
        }
        // Tells the caller whether a pass is active after the v1 attempt; it is false when
        // pickSource refused the source.
        return requesting.get()
    }

    /**
     * desc:拦截原则：该源已有缓存，或缓存池中已有不低于其ecpm的广告时，返回null
     */
    private fun pickSource(requestIndex: Int): AdResult? {
        // Out-of-range indices give null, including -1, which findIndexByEcpm returns for an empty
        // list.
        if (requestIndex < 0 || requestIndex >= adSources.size) {
            return null
        }
        val adResult = adSources.getOrNull(requestIndex)
        if (adResult == null) {
            AdLogger.warn(
                EcpmTracker.logTag, "[smart-wtf-" + logTag + "] [live ad zoneId] curAdSource is null requestIndex=" + requestIndex +
                        " lastIndex=" + adSources.lastIndex + ", intercept..."
            )
            return null
        }
        if (adResult.isLoaded) {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-" + logTag + "] [live ad zoneId] targetEcpm has cache, intercept..."
            )
            return null
        }
        val ecpm = adResult.ecpm
        // The source passes only when cachePool.noLiveAdAbove returns true for its ecpm. This
        // check uses ecpm, while findIndexByEcpm ranks sources by price.
        val noAdAboveEcpm = cachePool.noLiveAdAbove(ecpm.toFloat())
        if (noAdAboveEcpm) {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-" + logTag + "] [live ad zoneId] targetEcpm > all cache Pool"
            )
            return adResult
        } else {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-" + logTag + "] [live ad zoneId] cache > targetEcpm, intercept..."
            )
        }
        return null
    }

    /**
     * Decides whether the v2 path runs by checking three triggers in order and returning at the
     * first hit: a change between the last two shown ecpm values, a loadFrom found in
     * v2LoadFromSources, or more than two minutes since lastV2LoadTimeMillis.
     */
    private fun shouldRunV2(loadFrom: String, lastV2LoadTimeMillis: Long): Boolean {
        AdLogger.log(
            EcpmTracker.logTag, "[smart-wtf-v2] unitId=" + unitId + " loadFrom=" +
                    loadFrom + ", lastV2LoadTimeMillis=" + TimeUtils.formatDate(
                lastV2LoadTimeMillis
            )
        )
        //判定最近两次展示的ecpm是否发生改变
        val lastDisplayEcpm = EcpmTracker.getLastEcpm(unitId)
        val lastSecondDisplayEcpm = EcpmTracker.getSecondLastEcpm(unitId)
        AdLogger.log(
            EcpmTracker.logTag, "[smart-wtf-v2] unitId=" + unitId + "" +
                    lastDisplayEcpm + " twoTimeLastEcpm=" + lastSecondDisplayEcpm
        )
        // Example: a last ecpm of 3.0 and a second-last of 2.0 trigger v2 and store 3.0 as
        // second-last, so the next call with the same last ecpm falls through to the other checks.
        // A second-last of 0 never triggers.
        if (lastSecondDisplayEcpm > 0f && lastSecondDisplayEcpm != lastDisplayEcpm) {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-v2] unitId=" + unitId +
                        " hit ecpm changes shown in the last two times, reset TwoTimesLastDisplayEcpm"
            )
            EcpmTracker.saveSecondLastEcpm(unitId, lastDisplayEcpm)
            return true
        } else {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-v2] unitId=" + unitId + " ecpm not changes"
            )
        }
        if (v2LoadFromSources.contains(loadFrom)) {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-v2] unitId=" + unitId + " hit loadFrom=" +
                        loadFrom
            )
            return true
        }
        // The comparison is strict: exactly 120000 ms since the last v2 pass does not trigger.
        if (System.currentTimeMillis() - lastV2LoadTimeMillis > v2IntervalMillis) {
            AdLogger.log(
                EcpmTracker.logTag,
                "[smart-wtf-v2] unitId=" + unitId + " hit 2min load internal"
            )
            return true
        } else {
            AdLogger.log(
                EcpmTracker.logTag,
                "[smart-wtf-v2] unitId=" + unitId + " load internal < 2min"
            )
        }
        AdLogger.log(
            EcpmTracker.logTag, "[smart-wtf-v2] unitId=" + unitId +
                    " trigger condition not met\uff0c isRunSmartWtfV2=false"
        )
        return false
    }

    private fun findIndexByEcpm(lastDisplayEcpm: Float): Int {
        // The start index is the first source whose price is above the last shown ecpm. With
        // prices [1.0, 2.0, 3.0], an ecpm of 1.5 gives 1.
        val requestIndex = adSources.indexOfFirst {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf] calculateUnitByEcpm, lastDisplayEcpm=" +
                        lastDisplayEcpm + ", [zoneId=" + it.zoneId + "" +
                        it.ecpm + "-serverEcpm=" + it.price + "]"
            )
            it.price.toFloat() > lastDisplayEcpm
        }
        AdLogger.log(
            EcpmTracker.logTag, "[smart-wtf] calculateUnitByEcpm, requestIndex=" + requestIndex
        )
        // When no price is higher, the pass starts from the last source. With the same prices and
        // an ecpm of 5.0 the result is 2; an empty list gives -1, because dispatch only gets here
        // with an ecpm above 0.
        return if (requestIndex < 0) {
            val firstEcpm = adSources.getOrNull(0)?.price?.toFloat() ?: 0f
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf] calculateUnitByEcpm firstEcpm=" + firstEcpm
            )
            if (lastDisplayEcpm < firstEcpm) {
                AdLogger.log(
                    EcpmTracker.logTag, "[smart-wtf] The ecpm lower than the wtf list, use first ecpm, requestIndex=" + 0
                )
                return 0
            } else {
                val index = adSources.lastIndex
                AdLogger.log(
                    EcpmTracker.logTag, "[smart-wtf] The ecpm higher than the wtf list, use last ecpm, requestIndex=" + index
                )
                index
            }
        } else {
            requestIndex
        }
    }

    private fun startLoading(requestIndex: Int) {
        requesting.set(true)
        AdLogger.logWithUnit(
            EcpmTracker.logTag, DecoderScope.decode(byteArrayOf(), byteArrayOf()), unitId
        )
        // currentIndex is reset before the first request, and requestAt sets it only when it
        // actually starts a load.
        currentIndex.set(-1)
        requestAt(requestIndex)
    }

    private fun requestAt(index: Int) {
        // Any index past the cap or outside the list ends the pass; every pass that walks off its
        // range finishes here.
        if (index > maxRequestIndex.get() || index < 0 || index >= adSources.size) {
            AdLogger.log(
                EcpmTracker.logTag, "[smart-wtf-" + logTag + "" +
                        unitId + " index=" + index + " length=" +
                        maxRequestIndex.get() + ", stop request ad..."
            )
            stopRequest();
            return
        }
        //这里判断是否有可用缓存
        val curAdSource = adSources.getOrNull(index)
        val isCached = curAdSource?.isLoaded ?: false
        AdLogger.log(
            EcpmTracker.logTag,
            "[smart-wtf-" + logTag + "" + unitId + " index=" +
                    index + " zoneId=" + curAdSource?.zoneId + " request ad, cache=" + isCached,
        )
        // Cached or missing sources are skipped by recursing to the next index, so a run of cached
        // sources is passed in one call, and reaching the cap stops the pass.
        if (isCached || curAdSource == null) {
            requestAt(index + 1)
        } else {
            currentIndex.set(index)
            // The source gets cachePool as its listener before loadAd2 runs; the context is read
            // from the reference held by contextProvider and may be null.
            curAdSource.withListener(cachePool)
            curAdSource.loadAd2(
                contextProvider.adFormat,
                contextProvider.contextRef.get() as Context?
            )
        }
    }

    private fun stopRequest() {
        // currentIndex is parked at the last index and requesting is cleared, so later success
        // callbacks do not advance anything.
        currentIndex.set(adSources.lastIndex)
        requesting.set(false)
        AdLogger.logWithUnit(
            EcpmTracker.logTag, DecoderScope.decode(byteArrayOf(), byteArrayOf()), unitId
        )
    }
}
