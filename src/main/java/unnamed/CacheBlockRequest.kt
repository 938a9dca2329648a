/*
 * Loads a small batch of ad results one after another and reports one outcome for the batch.
 * startBlock resets the shared flags, and selectBlock picks the candidates. loadBlock then
 * requests them in sequence: each load callback removes its entry and starts the next load. When
 * the list runs out, finishBlock reports success or failure to the BlockCallback. loadFlag holds
 * the batch result: null if nothing was tried, true after any success or cached entry, and false
 * only if every load that ran failed.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

class CacheBlockRequest (
    private val logTag: String
) {

    interface BlockCallback: AdCallback {
        fun onSuccess()
        fun onFailure()
    }

    private val startTime = System.currentTimeMillis().toString()

    private var callback: BlockCallback? = null
    private var loadFlag: AtomicBoolean? = null
    private var blockFlag: AtomicBoolean? = null
    var cachePrefix = ""

    fun setBlockCallback(callback: BlockCallback) {
        this.callback = callback
    }

    // Takes up to three uncached results of the matching type; every examined entry is removed from results.
    private fun selectBlock(results: MutableList<AdResult>?): MutableList<AdResult>? {
        results ?: return null;
        val shouldRequest = ArrayList<AdResult>()
        // Walks a copy so the caller's list can be changed safely during the loop. Entries after
        // the third pick are never reached and stay in results.
        val iterator = results.toMutableList().iterator()

        while (iterator.hasNext()) {
            val it = iterator.next()
            iterator.remove()
            results.remove(it)
            // Any entry whose adType differs from the value returned by us2.NAfW35vL is dropped.
            // It has already been removed from results above.
            if (it.adType != us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
                continue
            }
            if (it.isLoaded) {
                AdLogger.info(
                    EcpmTracker.logTag,
                    "$cachePrefix${startTime}${it.adKey}${it.zoneId} had cache, skip",
                    logTag
                )
                continue
            }
            AdLogger.info(
                EcpmTracker.logTag,
                "$cachePrefix${startTime}${it.adKey}${it.zoneId} add to block",
                logTag
            )
            shouldRequest.add(it)
            // Cap at three. For example, with five matching uncached entries, the first three are
            // returned and the last two remain in results.
            if (shouldRequest.size >= 3) {
                break
            }
        }

        return shouldRequest
    }

    private fun finishBlock(callback: BlockCallback?) {
        blockFlag?.set(false)
        AdLogger.info(
            EcpmTracker.logTag,
            "$cachePrefix${startTime}] finish block inner request",
            logTag
        )
        // A null loadFlag means no load was tried and no cached entry was seen, as with an empty
        // selection. That case counts as success.
        val flag = loadFlag?.get() ?: run {
            callback ?: return
            callback.onSuccess()
            return
        }

        if (!flag) {
            callback?.onFailure()
            return
        }

        callback ?: return
        callback.onSuccess()
    }

    private fun loadBlock(
        results: MutableList<AdResult>?,
        adRecord: AdRequestContext
    ) {

        // A null or empty list ends the batch. This is the only path to finishBlock.
        val result = results?.getOrNull(0) ?: run {
            finishBlock(callback)
            return
        }
        if (result.isLoaded) {
            AdLogger.info(
                EcpmTracker.logTag,
                "$cachePrefix${startTime}${result.adKey}${result.zoneId} had cache, request next...",
                logTag
            )
            // A cached entry counts as a success for the batch, and the next entry is tried at
            // once.
            loadFlag = AtomicBoolean(true)
            results.remove(result)
            loadBlock(results, adRecord)
            return
        }
        val loadCallback = object: AdCallback {
            override fun onAdLoadSuccess(result: AdResult) {
                // A success overwrites any false left by an earlier failure.
                loadFlag = AtomicBoolean(true)
                // The remove succeeds only the first time for this result. A repeated callback
                // therefore cannot start a second chain of loads.
                if (results?.remove(result) == true) {
                    loadBlock(results, adRecord)
                } else {
                    AdLogger.warn(
                        EcpmTracker.logTag,
                        "$cachePrefix${startTime}${result.adKey}${result.zoneId} load success callback again, ignore",
                        logTag
                    )
                }
                // The success is forwarded even when the callback is a repeat.
                callback?.onAdLoadSuccess(result)
            }

            override fun onAdLoadFailed(event: AdEvent2, error: AdError2) {
                // Keeps an earlier true, so one success outweighs later failures.
                loadFlag = loadFlag ?: AtomicBoolean(false)
                if (results?.remove(result) == true) {
                    loadBlock(results, adRecord)
                } else {
                    AdLogger.warn(
                        EcpmTracker.logTag,
                        "$cachePrefix${startTime}${result.adKey}${result.zoneId} load failed callback again, ignore",
                        logTag
                    )
                }
            }

        }
        // The listener is attached before loadAd2 is called, so its callbacks are not missed.
        result.withListener(loadCallback)
        AdLogger.info(
            EcpmTracker.logTag,
            "$cachePrefix${startTime}${result.adKey}${result.zoneId} start request",
            logTag
        )
        result.loadAd2(adRecord.adFormat, adRecord.contextRef.get() as Context?)
    }

    fun startBlock(
        results: MutableList<AdResult>?,
        adRecord: AdRequestContext
    ) {
        // loadFlag is cleared so the result of a previous batch does not leak into this one.
        blockFlag = AtomicBoolean(true)
        loadFlag = null
        AdLogger.info(
            EcpmTracker.logTag,
            "$cachePrefix${startTime}] start block inner request",
            logTag
        )
        loadBlock(selectBlock(results), adRecord)
    }

    companion object
}
