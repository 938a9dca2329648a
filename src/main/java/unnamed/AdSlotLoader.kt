/*
 * Manages loading and showing ads for one zone and ad type by moving through a fixed chain: loadAd
 * or loadToShow checks preconditions, loadZone gets the zone config from AdCache (fetching it if
 * absent), and startLoad applies gating rules, filters and sorts the network entries, then hands
 * them to an AdAdapter built once by AdLoaderFactory. Adapter events come back through the
 * AdCallback overrides and are relayed to the AdSlotListener. The atomic flags are shared across
 * these paths: isCallback decides whether load failures reach the listener, and isShowing blocks
 * new loads between a show and its close or five-minute timeout. A periodic job, whose interval
 * comes from the config, repeatedly calls loadZone in silent mode to keep an ad cached.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdSlotLoader(
        val zoneId: String,
        val adType: String,
        val callback: AdSlotListener
) : AdSlot, AdCallback {
    /**
     * Last applied auto-reload interval in seconds; startAutoLoadLoop restarts the loop only when
     * the config value differs from this, so a config value of 0 never starts a loop while this is
     * still 0.
     */
    private var reloadAutoTime  = 0
    /**
     * Set by loadAd only after the network and zone checks pass, and read once when adSource is
     * first created; later contexts never reach an adapter that already exists.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * True while a fetch for a missing zone config is pending; cleared by the first fetch result,
     * whether it succeeds or fails.
     */
    private var isLoadingAd = AtomicBoolean(false)
    /**
     * Whether load failures are reported to the listener; loadZone sets it to !process, so
     * auto-reload and after-close reloads (process = true) fail silently, and the next
     * user-initiated load turns reporting back on.
     */
    private val isCallback = AtomicBoolean(true)
    /**
     * Cleared when showAd starts and set again by onAdLoadSuccess.
     */
    private val loadSuccess = AtomicBoolean(false)
    /**
     * The ad picked by the latest showAd, or null if none was available; dismiss and the show
     * timeout clean it.
     */
    override var currentAd: AdResult? = null
    /**
     * Epoch millis of the last close, used by startLoad's cooldown; it starts at 0, so the first
     * load is never held back by the cooldown.
     */
    private var lastCloseTime = 0L
    /**
     * Created lazily by the first startLoad that gets past all gates, and never replaced
     * afterwards.
     */
    private var adSource: AdAdapter? = null
    /**
     * Handle of the periodic auto-reload job; it is cancelled and replaced whenever the interval
     * changes.
     */
    private var loopJob: Awaitable? = null
    /**
     * Handle of the show timeout job; cancelled on close and replaced on each new show.
     */
    private var showJob : Awaitable? = null
    /**
     * True from onAdShown until closeInternal or onShowTimeout clears it; while it is set, loadAd
     * rejects with 107 and startLoad returns before calling the adapter.
     */
    private val isShowing = AtomicBoolean(false)

    companion object{

        /**
         *  Sort weight of an ad type, the higher value comes first
         */
        fun adTypePriority(adType: String?): Int {
            // Returns only 2, 1 or 0, so the subtraction comparator in startLoad cannot overflow.
            if (adType == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                return 2
            }
            if (adType == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                return 1
            }
            return 0
        }

        /**
         *  showAd Task, timeout 5min
         */
        private fun onShowTimeout(loader: AdSlotLoader){
            // Runs if no close arrives within five minutes of a show. It frees the ad and clears
            // isShowing so loads are not blocked forever. lastCloseTime is left untouched, so no
            // cooldown follows.
            loader.currentAd?.cleanAd(true)
            loader.isShowing.set(false)
        }

        // Runs on each tick of the auto-reload loop. When the adapter is not reporting isLoaded,
        // it reloads with process = true, which makes any failure from this path silent.
        private fun autoLoadCheck(adSlotLoader: AdSlotLoader) {
            val isLoading = adSlotLoader.isLoading()
            if (!isLoading) {
                AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    adSlotLoader.zoneId,
                    adSlotLoader.adType
                )
                adSlotLoader.loadZone(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            } else {
                AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "[AutoLoad Check Cache]isLoading=$isLoading continue...",
                    adSlotLoader.zoneId,
                    adSlotLoader.adType
                )
            }
        }
    }

    /**
     * The first delay and the interval are both intervalDelay; for example, reqAutoT = 30 gives a
     * check 30000 ms after start and then every 30000 ms.
     */
    private fun scheduleAutoLoad(intervalDelay:Long): Awaitable = intervalDelay.let {
            with(PeriodicRunner) { scope.launchRepeating(it, it, true) {
                autoLoadCheck(this@AdSlotLoader)
            } }
        }

    /**
     * Falls back to a fixed decoded constant until adSource exists.
     */
    override fun getLoaderType() = adSource?.getType() ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Stays false until startLoad has created adSource.
     */
    override fun isReady() = adSource?.hasCachedAd() ?: false

    override fun onAdShown(adRequest: AdEvent2, adConfig: Map<String, Any>) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), zoneId, adType)
        // Per-zone show counter persisted in PrefStore; startLoad compares it to reqMaxT, so each
        // show here uses up one unit of the zone's limit.
        val reqMaxT = PrefStore.getInt("req_max_t" + zoneId, 0, true)
        PrefStore.putInt("req_max_t" + zoneId, reqMaxT + 1, true)
        isShowing.set(true)
        // Only one timeout may be pending, so any earlier one is cancelled before the new one is
        // scheduled.
        showJob?.cancel()
        showJob = with(PeriodicRunner) { scope.launchRepeating(TimeUnit.MINUTES.toMillis(5L)) {
            onShowTimeout(this@AdSlotLoader)
        } }
        callback.onAdShowed(adRequest)
    }

    override fun onVideoComplete(adRequest: AdEvent2) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), zoneId, adType)
        // Video completion is passed on as the listener's onAdShown, while the actual display was
        // already reported as onAdShowed.
        callback.onAdShown(adRequest)
    }

    override fun onRewardEarned(adRequest: AdEvent2) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), zoneId, adType)
        callback.onAdRewarded(adRequest)
    }

    override fun onAdClosed(adRequest: AdEvent2) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[216-onClose] showJob=$showJob", zoneId, adType)
        // Goes through closeInternal with callback = true, so the listener hears the close and the
        // close-triggered reload rules apply.
        closeInternal(adRequest, true)
    }

    /**
     * Builds the request from the cached config; with no config cached, the id and url fields are
     * empty strings.
     */
    fun createAdRequest(source: String = "", postId: String = ""): AdEvent2 {
        val config = AdCache.instance.findAd(zoneId, adType, false)
        return AdEvent2(
                config?.adId ?: "",
                config?.adUrl ?: "",
                source,
                postId,
                ""
        )
    }

    override fun onAdClicked(adRequest: AdEvent2) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), zoneId, adType)
        callback.onAdClicked(adRequest)
    }

    override fun dismiss() {
        // Frees the ad with false, whereas the timeout passes true; isShowing is not changed here
        // and stays set until a close or timeout.
        currentAd?.cleanAd(false)
    }

    override val adInfo: AdResult?
        get() = adSource?.findReadyAd()

    /**
     * @description: 触发广告拉取逻辑
     */
    override fun loadAd(
            context: Context?, adConfig: AdContainer
    ) {
        // markRequested runs before any check, so a request is recorded even when it is then
        // rejected. The checks run in a fixed order (network, empty zone id, adapter loading,
        // showing), and each rejection dismisses the loading dialog and reports 101, 102, 106 or
        // 107 in that order.
        isLoading().let {
            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[loadAd] isLoading=$it ${hashCode()}",zoneId, adType)
            AdCache.instance.markRequested(zoneId,adType)
            if (!NetworkStateUtils.isNetworkConnected()) {
                AdLogger.logWarning(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        AdEvent2(zoneId, adType),
                        AdError2(101, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
                return
            }
            if (zoneId.isEmpty()) {
                AdLogger.logWarning(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType
                )
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        AdEvent2(zoneId, adType),
                        AdError2(102, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
                return
            }
            contextRef = WeakReference(context)
            EventBuilder.reportOrder(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null, zoneId, adType)
            if (isLoading()) {
                AdLogger.logWarning(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        AdEvent2(zoneId, adType),
                        AdError2(106, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
                return
            }
            if (isShowing.get()) {
                AdLogger.logWarning(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        AdEvent2(zoneId, adType),
                        AdError2(107, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
                return
            }
            // The default process = false makes this a user-visible load, with failures reported.
            loadZone(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun loadZone(source: String, process: Boolean = false) {
        // Reset on every call, so the latest caller decides whether failures reach the listener.
        isCallback.set(!process)
        val config = AdCache.instance.findAd(zoneId, adType, false)
        // Without a cached config, the config is fetched first and the load continues from the
        // fetch callback instead of synchronously.
        if (config == null) {
            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())  , zoneId, adType)
            isLoadingAd.set(true)
            // The success and failure callbacks share this guard, so only the first result of
            // either kind continues the load; later results still update AdCache.
            val firstCall = AtomicBoolean(true)
            AdCache.instance.fetchAd(zoneId, adType,null,object : LoadCallback {
                override fun onLoadSuccess(item: ZoneAdConfig) {
                    AdCache.instance.onLoadSuccess(item)
                    // only the first result continues the load
                    if (firstCall.compareAndSet(true, false)){
                        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), zoneId, adType)
                        isLoadingAd.set(false)
                        // The load continues on the main dispatcher; with immediate, it runs
                        // inline when the callback already arrives on the main thread.
                        PeriodicRunner.scope.launch(Dispatchers.Main.immediate){
                            processLoad(item, source)
                        }
                    }
                }

                override fun onLoadFailed(code: Int, message: String) {
                    AdCache.instance.onLoadFailed(code,message)
                    if (firstCall.compareAndSet(true, false)){
                        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), zoneId, adType)
                        isLoadingAd.set(false)
                        PeriodicRunner.scope.launch(Dispatchers.Main.immediate){
                            // isCallback is read when this block runs, not when the fetch started,
                            // so a loadZone call in between decides whether the error is reported.
                            if (isCallback.get()) {
                                AdLoadingDialog.dismiss()
                                notifyError(AdError2(code, message))
                            }
                        }
                    }
                }
            })
        } else {
            // An expired config is refreshed in the background with AdCache as its own callback,
            // while the current load still proceeds with the stale config.
            if (config.isExpired()){
                AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf())  , zoneId, adType)
                AdCache.instance.fetchAd(zoneId, adType, config, AdCache.instance)
            }
            processLoad(config, source)
        }
    }

    private fun trackLoad(source: String){
        // One particular source value is not tracked; every other value is reported with the
        // source in its args.
        if (source == StringDecoder.decode(byteArrayOf(), byteArrayOf())) return
        AppLogger.logTrackerDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "($zoneId)($adType)track load ad")
        val args = LinkedHashMap<String,String>().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), source)
        }
        EventBuilder.reportOrder(StringDecoder.decode(byteArrayOf(), byteArrayOf()), args, zoneId, adType)
    }

    fun processLoad(config: ZoneAdConfig, source: String) {
        startLoad(config, source)
    }

    fun notifyError(error: AdError2) {
        callback.onAdLoadFailed(AdEvent2(zoneId, adType), error)
    }

    /**
     * Failure reported by the adapter. It is ignored while the adapter still reports isLoaded;
     * otherwise the listener gets a generic 303 instead of the adapter's error, and only when
     * isCallback is set.
     */
    override fun onAdLoadFailed(adRequest: AdEvent2, error: AdError2) {
        val id = adRequest.unitId
        val isLoading = isLoading()
        AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[216-onLoadFailed] zoneId=$id【isLoading=$isLoading】 ad isCallback=$isCallback error=$error",zoneId, adType
        )
        if (isLoading) {
            return
        }else {
            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()),"zoneId=$id==== Nice! Load Finish ====",zoneId, adType)
        }
        if (isCallback.get()) {
            callback.onAdLoadFailed(
                    adRequest,
                    AdError2(
                            303,
                            StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
            )
        }
    }

    private fun startAutoLoadLoop(config: ZoneAdConfig) {
        val reqAutoTime = config.adRequest?.reqAutoT ?: 0
        if (reloadAutoTime != reqAutoTime) {
            reloadAutoTime = reqAutoTime
            AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "ad start loop check ad is ready and load reqAutoTime=$reloadAutoTime",zoneId, adType
            )
            loopJob?.cancel()
            // Seconds are converted to millis; for example, a reqAutoT of 45 schedules every 45000
            // ms and cancels the previous loop first.
            loopJob = scheduleAutoLoad(TimeUnit.SECONDS.toMillis(reloadAutoTime.toLong()))
        }
    }

    /**
     * @description: 触发广告拉取逻辑
     */
    private fun startLoad(madel: ZoneAdConfig, source: String) {
        // Gates run in this order: disabled 202, show limit 203, close cooldown 205, no items 201,
        // no supported network 204, adapter loading 206, adapter refused 200. Each gate reports
        // only when isCallback is set. A null adRequest passes this first gate.
        if (madel.adRequest?.adState == false) {
            AdLogger.logWarning(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
            if (isCallback.get()) {
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        createAdRequest(),
                        AdError2(202, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            }
            return
        }
        val maxRequest =
                PrefStore.getInt("req_max_t" + zoneId, 0, true)
        // With a null adRequest the limit defaults to 0, which any counter meets, so the load
        // stops with 203. For example, with counter 2 and reqMaxT 3 the load proceeds; after the
        // third show the counter is 3 and loads stop.
        if (maxRequest >= madel.adRequest?.reqMaxT ?: 0) {
            AdLogger.logWarning(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
            if (isCallback.get()) {
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        createAdRequest(),
                        AdError2(203, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            }
            return
        }
        val now = System.currentTimeMillis()
        // reqMaxTAux is in seconds. For example, a close 10 s ago with reqMaxTAux 30 gives 10000 <
        // 30000, so the load is rejected with 205 until 30 s have passed.
        if (now - this.lastCloseTime < (madel.adRequest?.reqMaxTAux ?: 0) * 1000) {
            AdLogger.logWarning(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "${madel.adRequest?.reqMaxTAux} closeInternal continue...",zoneId, adType
            )
            if (isCallback.get()) {
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        createAdRequest(),
                        AdError2(
                                205,
                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                )
            }
            return
        }
        // 开启线程池不断检测缓存广告是否失效，广告可用性检测
        startAutoLoadLoop(madel)
        trackLoad(source)
        AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "startLoadAd isCallback:" + isCallback.get() + " isLoading=" + isLoading(),zoneId, adType
        )
        if (madel.items.isEmpty()) {
            AdLogger.logWarning(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "AD loadAd, Ad Config Is Empty, isCallback:" + isCallback.get(),zoneId, adType
            )
            if (isCallback.get()) {
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        AdEvent2(
                                madel.adId, madel.adUrl
                        ),
                        AdError2(201, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            }
            return
        }
        var totalZoneIdSize = 0
        val adParamList = ArrayList<AdRequest2>()

        //media adapter sort by ad type priority
        madel.items.sortWith { node1: AdRequest2, node2: AdRequest2 ->
            adTypePriority(node2.type) - adTypePriority(node1.type)
        }
        // One set is shared by all networks in sorted order, so an item id already taken by a
        // higher-priority network is dropped from every later one.
        val adItemSets: MutableSet<String> = LinkedHashSet()
        //select network adapter from config
        for (adParam in madel.items) {
            val isSupport =
                    ParamEncoder.helper
                            .isListed(adParam.name, adParam.sourceName)
            if (!isSupport) {
                AdLogger.log(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "Unsupported advertising platforms[" + adParam.name + "]",zoneId, adType
                )
                continue
            }
            val isAvaliable = ParamEncoder.helper.isAllowed(madel.adUrl, adParam.name)
            if (!isAvaliable) {
                AdLogger.log(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "Unsupported ad type:[" + madel.adUrl + "]",zoneId, adType
                )
                continue
            }
            // Mutates the config's item lists. For example, if network A has {x, y} and network B
            // has {y, z}, B keeps only z and the total becomes 3.
            adParam.items.removeAll { node -> isDuplicate(adItemSets, node) }
            totalZoneIdSize += adParam.items.size
            adParamList.add(adParam)
        }

        //current media adapter is null return
        if (adParamList.isEmpty()) {
            AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "AD loadAd, Network Adapter Is Null, isCallback:" + isCallback.get(),zoneId, adType
            )
            if (isCallback.get()) {
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        AdEvent2(
                                madel.adId, madel.adUrl
                        ),
                        AdError2(204, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            }
            return
        }

        // stop bidding while loading
        if (isLoading()) {
            AdLogger.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType
            )
            if (isCallback.get()) {
                AdLoadingDialog.dismiss()
                callback.onAdLoadFailed(
                        AdEvent2(
                                madel.adId, madel.adUrl
                        ),
                        AdError2(206, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
            }
            return
        }
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "startLoadAd totalZoneIdSize=$totalZoneIdSize",zoneId, adType)
        // Built only once, so requestParallel and contextRef are read from the config and context
        // of the first load that gets here; later changes do not affect the existing adapter.
        if (adSource == null) {
            val rowType: String =
                    if (madel.adRequest?.requestParallel == true) StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val adContext = AdRequestContext(
                    zoneId, adType, rowType, callback.adRequest, WeakReference(
                            contextRef?.get()
                    ), this
            )
            adSource = AdLoaderFactory.create(adContext)
        }
        // The adapter exists by now, but nothing is loaded while an ad is on screen, and this
        // return reports nothing to the listener.
        if (isShowing.get()){
            AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
            return
        }
        // Reports 200 when the adapter returns false (or when adSource is null), but only if
        // failures are being reported.
        if (adSource?.loadAd(isCallback.get(), source, adParamList) != true && isCallback.get()) {
            AdLoadingDialog.dismiss()
            callback.onAdLoadFailed(
                    AdEvent2(
                            madel.adId, madel.adUrl
                    ),
                    AdError2(200, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            )
        }
    }


    /**
     * Loading state comes entirely from the adapter's isLoaded and is false before any adapter
     * exists.
     */
    fun isLoading(): Boolean = adSource?.isLoaded() == true


    /**
     * The return value says whether a load was started: false when a ready ad was shown at once,
     * true when loadAd was called.
     */
    override fun loadToShow(
            context: Context?, config: AdContainer
    ): Boolean {
        val isReady = isReady()
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[loadToShow] isReady=$isReady ${hashCode()}",zoneId, adType)
        if (isReady) {
            showAd(context, config)
            return false
        }
        // these ad types show a loading dialog while the ad loads
        if (adType == StringDecoder.decode(byteArrayOf(), byteArrayOf()) || adType == StringDecoder.decode(byteArrayOf(), byteArrayOf()) || adType == StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) {
            AdLoadingDialog.show(context, object : LoadingDialog.DismissListener {
                override fun onDismiss(reason: String) {
                    AdLogger.log(
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()), "LoadingDialogListener reason=$reason",zoneId, adType
                    )
                    // Any dismissal reason except one specific value reports 109 to the listener.
                    if (reason != StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                        callback.onAdLoadFailed(
                                AdEvent2(
                                        zoneId, adType
                                ),
                                AdError2(109, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        )
                    }
                }
            })
        }
        loadAd(context, config)
        return true
    }

    /**
     * Clears loadSuccess and stores the chosen ad in currentAd even when it is null; the result is
     * true in every case, so it does not indicate that an ad was shown.
     */
    override fun showAd(context: Context?, adContainer: AdContainer): Boolean {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[showAd] adConfig=$adContainer " + hashCode(),zoneId, adType)
        loadSuccess.set(false)
        val candidate = adSource?.selectBestAd(true)
        val ad = candidate?.bid
        currentAd = ad
        if (candidate == null || ad == null) {
            AdLogger.logWarning(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType
            )
            return true
        }

        // The container gets the winning source and its ecpm (0.0 when absent) before showInto
        // runs on ExecutorHub, off the calling thread.
        ExecutorHub.execute {
            adContainer.source = candidate.source
            adContainer.price = candidate.second?.ecpm ?: 0.0
            ad.showInto(adContainer, context)
        }
        return true
    }

    /**
     * The timer is cancelled and lastCloseTime is stamped first, so the cooldown counts from this
     * close. isShowing is then cleared so the reload that may follow is not blocked by startLoad.
     */
    private fun closeInternal(adRequest: AdEvent2?, callback: Boolean) {
        showJob?.cancel()
        lastCloseTime = System.currentTimeMillis()
        isShowing.set(false)
        adRequest?.apply {
            if (callback) {
                this@AdSlotLoader.callback.onAdClosed(this)
            }
        }

        //[Close] to refresh ad if the reqAfterCls is true
        AdCache.instance.findAd(zoneId,adType)?.let { config ->
            if (config.adRequest?.reqAfterCls == true && adType != StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
                if (isLoading()) {
                    AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()),StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
                    return@closeInternal
                }
                loadZone(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
            }
        }
    }



    override fun onAdImpression(adRequest: AdEvent2) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
        // Impressions are forwarded as the listener's generic onAdEvent.
        callback.onAdEvent(adRequest)
    }

    override fun onAdError(adRequest: AdEvent2, error: AdError2) {
        AdLogger.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()),zoneId, adType)
        // An adapter error during display is passed on as a show failure, not a load failure.
        callback.onAdShowFailed(adRequest, error)
    }


    override fun onAdLoadSuccess(bid: AdResult) {
        val id = bid.zoneId
        val isLoading = isLoading()
        AdLogger.log(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "[216-onLoadSuccess]  zoneId=" + id + " networkType=" + bid.networkId + " 【isLoading=" + isLoading + "】ad isCallback=" + isCallback,zoneId, adType
        )
        loadSuccess.set(true)
        // The listener gets a fresh request built from the cached config, with the loaded bid
        // attached through addListener.
        callback.onAdLoaded(createAdRequest().also { it.addListener(bid) })
    }

    /**
     * add returns false when the id is already present, so the first occurrence of each id is kept
     * and later ones count as duplicates.
     */
    private fun isDuplicate(
            adItemSets: MutableSet<String>,
            node: AdItem
    ): Boolean = !adItemSets.add(node.id)
}
