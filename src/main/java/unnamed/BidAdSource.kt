/*
 * Starts loads for every unit not yet loaded and keeps their ids in a pending list. Load results
 * arrive through the EventChannel callbacks and remove ids, and the source counts as running while
 * any id remains. Each started ad reports to the shared cache pool listener.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The smart waterfall when the zone lets every unit load at once: each unit without an ad loads in
 * parallel into the pool; the source runs until every unit has answered.
 */
internal class BidAdSource(
    private val unitId: String,
    private val cachePool: MediatedAdSource,
    private val contextProvider: AdRequestContext
) : EventChannel {

    /**
     * A copy-on-write list, so callbacks can remove ids while dispatch is still adding them
     * without a lock.
     */
    private val pending = CopyOnWriteArrayList<String>()

    override fun isRunning(): Boolean = pending.isNotEmpty()

    override fun onLoadSuccess(adResult: AdResult) {
        // Only ids that were still pending are logged, so repeated or unknown results are ignored.
        if (pending.remove(adResult.zoneId)) {
            AdLogger.log(EcpmTracker.logTag, "[max-wtf] zoneId=${adResult.zoneId} loaded, pending=${pending.size}", unitId)
        }
    }

    override fun onLoadFailed(adEvent2: AdEvent2) {
        if (pending.remove(adEvent2.networkId)) {
            AdLogger.log(EcpmTracker.logTag, "[max-wtf] zoneId=${adEvent2.networkId} failed, pending=${pending.size}", unitId)
        }
    }

    override fun dispatch(shortClassName: String, configs: AdUnitConfigs?, abstractAgents: List<AdResult>): Boolean {
        // A new round is refused while any load from the previous round is still pending.
        if (isRunning()) {
            AdLogger.log(EcpmTracker.logTag, "[max-wtf] requesting, intercept...", unitId)
            return false
        }
        for (ad in abstractAgents) {
            if (ad.isLoaded) continue
            pending.add(ad.zoneId)
            ad.withListener(cachePool)
            ad.loadAd2(contextProvider.adFormat, contextProvider.contextRef.get() as Context?)
        }
        // False when every unit was already loaded, since nothing was added.
        return isRunning()
    }
}
