package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class CacheBlockRequest (
    private val logTag: String
) {

    interface BlockCallback: AdEventListener {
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
        val iterator = results.toMutableList().iterator()

        while (iterator.hasNext()) {
            val it = iterator.next()
            iterator.remove()
            results.remove(it)
            if (it.type() != us2.NAfW35vL(byteArrayOf(), byteArrayOf())) {
                continue
            }
            if (it.hasCache()) {
                AdLogger.info(
                    EcpmTracker.logTag,
                    "$cachePrefix${startTime}${it.name()}${it.id()} had cache, skip",
                    logTag
                )
                continue
            }
            AdLogger.info(
                EcpmTracker.logTag,
                "$cachePrefix${startTime}${it.name()}${it.id()} add to block",
                logTag
            )
            shouldRequest.add(it)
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
        adRecord: AdRecord
    ) {

        val result = results?.getOrNull(0) ?: run {
            finishBlock(callback)
            return
        }
        if (result.hasCache()) {
            AdLogger.info(
                EcpmTracker.logTag,
                "$cachePrefix${startTime}${result.name()}${result.id()} had cache, request next...",
                logTag
            )
            loadFlag = AtomicBoolean(true)
            results.remove(result)
            loadBlock(results, adRecord)
            return
        }
        val loadCallback = object: LoadCallback(callback) {
            override fun onLoaded(result: AdResult) {
                loadFlag = AtomicBoolean(true)
                if (results?.remove(result) == true) {
                    loadBlock(results, adRecord)
                } else {
                    AdLogger.warn(
                        EcpmTracker.logTag,
                        "$cachePrefix${startTime}${result.name()}${result.id()} load success callback again, ignore",
                        logTag
                    )
                }
                super.onLoaded(result)
            }

            override fun onLoadFailed(event: AdLoadInfo, error: AdLoadError) {
                loadFlag = loadFlag ?: AtomicBoolean(false)
                if (results?.remove(result) == true) {
                    loadBlock(results, adRecord)
                } else {
                    AdLogger.warn(
                        EcpmTracker.logTag,
                        "$cachePrefix${startTime}${result.name()}${result.id()} load failed callback again, ignore",
                        logTag
                    )
                }
            }

        }
        result.setLoadCallback(loadCallback)
        AdLogger.info(
            EcpmTracker.logTag,
            "$cachePrefix${startTime}${result.name()}${result.id()} start request",
            logTag
        )
        result.load(adRecord.adFormat, adRecord.adContext().get())
    }

    fun startBlock(
        results: MutableList<AdResult>?,
        adRecord: AdRecord
    ) {
        blockFlag = AtomicBoolean(true)
        AdLogger.info(
            EcpmTracker.logTag,
            "$cachePrefix${startTime}] start block inner request",
            logTag
        )
        loadBlock(selectBlock(results), adRecord)
    }

    companion object
}
