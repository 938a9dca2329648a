/*
 * Base for one ad source. It loads through an AdPlatform, guards each load with a 10-second
 * timeout and reports results to an AdCallback. Failures are retried with growing delays, and
 * banner-style views are placed in a FrameLayout. loadAd2 checks the config and context, then
 * doLoad either calls the subclass's requestAd when the platform is ready for the slot, or first
 * runs a platform load and re-enters doLoad when it reports a preload. The flags readyToLoad,
 * callbackFailed and loaded, with reloadCount and retryCancelled, tie the timer, failure path and
 * retries together; cleanAd resets them for the next cycle.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 广告加载器基类，定义加载、超时、失败重试与展示相关的生命周期。
 */
abstract class AbstractAdLoader(val adConfig: AdContext, val sourceName: String, private val platformCode: String, adRequester: AdPlatform) : AdResult {
    var ad: AdContainer? = null
    var listener: AdCallback? = null
    var loadTimer: Timer? = null
    /**
     * In this class loading and shown are only ever reset, in cleanAd.
     */
    val loading = AtomicBoolean(false)
    val loaded = AtomicBoolean(false)
    val shown = AtomicBoolean(false)
    private val adRequester: AdPlatform
    private val baseDelay: Long
    /**
     * Counts bidder failures since the last cleanAd; onBidderFail clears the source once it
     * reaches maxBidFails.
     */
    private var bidFailCount: Int = 0
    private val maxBidFails: Int
    val adSlot: AdEvent2
    private var zoneId: String

    /**
     * 获取当前 zoneId。
     */
    override fun getZoneId(): String {
        return zoneId
    }

    private var placementId: String

    override fun getPlacementId(): String {
        return placementId
    }

    // ====== 重试 / 重加载相关字段 ======
    private val maxReloads: Int
    private val backoffBase: Int
    /**
     * Retries scheduled since the last doLoad or cleanAd, capped by maxReloads.
     */
    private var reloadCount = 0
    /**
     * Only one retry job is kept: a new retry or a direct request cancels the pending one.
     */
    private var retryJob: Awaitable? = null
    /**
     * Set by cancelLoad and destroy; cleanAd leaves it set, so afterwards no failure of this
     * loader schedules a retry.
     */
    private val retryCancelled = AtomicBoolean(false)
    var context: Context? = null
    /**
     * Makes a load cycle report failure to the listener at most once, whether the timeout or
     * onLoadFail comes first.
     */
    val callbackFailed = AtomicBoolean(false)
    /**
     * Lets only one load timer start per cycle: startLoadTimer clears it, and cleanAd and the
     * ready branch of doLoad set it again.
     */
    private val readyToLoad = AtomicBoolean(true)
    /**
     * Filled from AdCache in loadAd2 and cleared in cleanAd.
     */
    private var bidToken: String = ""
    private var bidExtra: String = ""

    override fun getPrice(): Double = adConfig.price
    /**
     * Revenue is one thousandth of ecpm; both change only through setRevenue.
     */
    private var revenue = 0.0
    private var ecpm = 0.0
    private var showCount: Int = 0

    /**
     * adSlot and placementId must be set before setRevenue, which reads getPlacementId and writes
     * to adSlot. A price of 5.0 gives revenue 0.005 and ecpm 5.0 unless a test price overrides
     * them.
     */
    init {
        this.adRequester = adRequester
        this.adSlot = AdEvent2(adConfig.unitId, adConfig.adType, adConfig.networkId, platformCode, sourceName)
        this.zoneId = adConfig.networkId
        this.placementId = adConfig.platformCode
        this.baseDelay = 2L
        this.maxBidFails = 3
        this.maxReloads = 3
        this.backoffBase = 2
        val price = adConfig.price
        setRevenue(price / 1000, price)
    }

    /**
     * By default reports a failure through onLoadFailed2, with the placement id as code and the
     * request id as message.
     */
    open fun startRequest(placementId: String, requestId: String, error: AdError2? = null) = onLoadFailed2(placementId, requestId, error)

    /**
     * 启动加载超时计时器，超时后回调加载失败。
     */
    fun startLoadTimer() {
        // Only the first call of a cycle resets state and schedules a timer; later calls do
        // nothing until readyToLoad is true again.
        if (readyToLoad.compareAndSet(true, false)) {
            resetState()
            val id = getNetworkId()
            val type = getAdType()
            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                "[start load timer] " + getAdKey() + " zoneId=" + id + " adType=" + type
            )
            val timer = Timer()
            // The task runs on the Timer's own thread after 10000 ms, not on the main thread.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // A load that has already succeeded is only logged, and no failure goes out.
                    if (isLoaded) {
                        AdLogger.i(
                            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                            "[load time out] unitId=" + getUnitId() + " " + getAdKey() + " adType=" + getAdType() + " zoneId=" + getNetworkId() + " ad is ready"
                        )
                        return
                    }

                    val error = AdError2(304, ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()))
                    AdLogger.i(
                        ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                        "[load time out] unitId=" + getUnitId() + " " + getAdKey() + " adType=" + getAdType() + " zoneId=" + getNetworkId() + " error=" + error
                    )
                    onLoadTimeout()
                    // Cancelling the Timer from its own task ends its background thread.
                    loadTimer?.cancel()
                    // Shares callbackFailed with onLoadFail, so a failure already reported there
                    // is not reported again here, and the reverse.
                    if (callbackFailed.compareAndSet(false, true)) {
                        val localListener = listener
                        if (localListener != null) {
                            localListener.onAdLoadFailed(adSlot, error)
                        }
                    }
                }
            }, 10000L)
            loadTimer = timer
        }
    }

    abstract fun onLoadTimeout()

    /**
     * 子类决定是否在失败后入队重试/重加载。
     */
    abstract fun shouldRetry(): Boolean

    /**
     * 启动加载计时前调用，由子类重置自身状态。
     */
    abstract fun resetState()

    /**
     * 重试加载时调用，子类可覆盖。
     */
    open fun retryLoad(context: Context?) {
        AdLogger.i(
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
            "[retryLoad] " + getAdKey() + " zoneId=" + getNetworkId() + " adType=" + getAdType()
        )
    }

    override fun getDescription(): String {
        return ""
    }

    override fun getAdKey(): String {
        return sourceName
    }

    override fun withListener(listener: AdCallback?): AdResult {
        this.listener = listener
        return this
    }

    open fun getName(): String {
        return ""
    }

    override fun getTag(): String {
        return ""
    }

    /**
     * Called at most once per cycle from onLoadFail, with the numeric code as text.
     */
    abstract fun onLoadFailed2(
        code: String,
        message: String,
        error: AdError2? = null
    )

    override fun loadAd2(container: AdContainer?, context: Context?) {
        // An empty network id fails with code 302; if no listener is set, the call just ends.
        if (adConfig.getNetworkId().length == 0) {
            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                getAdKey() + " - " + adConfig.getAdType() + " - " + adConfig.getSlotId() + " ad zoneId is empty"
            )
            val localListener = listener
            if (localListener != null) {
                localListener.onAdLoadFailed(adSlot, AdError2(302, ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf())))
                return
            }
        } else {
            if (context != null) {
                // Container and context are kept; the context is later handed to retryLoad.
                ad = container
                this.context = context
                val cached =
                    AdCache.instance.get(adConfig.getUnitId(), adConfig.getAdType(), false)
                // Token and extra come from the cached entry's description and title, or are empty
                // when nothing is cached.
                bidToken = cached?.description ?: ""
                bidExtra = cached?.title ?: ""
                doLoad(context)
                return
            }
            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                getAdKey() + " - " + adConfig.getAdType() + " - " + adConfig.getSlotId() + " context is null"
            )
            val localListener = listener
            if (localListener != null) {
                // A missing context fails with code 3078 and nothing is loaded.
                localListener.onAdLoadFailed(adSlot, AdError2(3078, ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    fun onLoadError(code: Int, message: String) {
        onLoadFail(AdError2(code, message))
    }

    /**
     * 加载失败回调，按指数退避延迟重试加载。
     */
    fun onLoadFail(error: AdError2) {
        // Read before the compare-and-set below, only for the log line.
        val hasFailed = callbackFailed.get()
        val format = adConfig.getAdType()
        AdLogger.i(
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
            getAdKey() + " - " + format + " - " + adConfig.getSlotId() + " ad load fail, [hasCallbackAdFailed=" + hasFailed + "] code:" + error.getCode() + " msg:" + error.getError() + ", networkCode:" + error.getNetworkCode() + " networkMsg:" + error.getNetworkMsg()
        )
        // Stops the timeout so it cannot send a second failure after this one.
        loadTimer?.cancel()
        if (callbackFailed.compareAndSet(false, true)) {
            listener?.onAdLoadFailed(adSlot, error)
            onLoadFailed2(error.getCode().toString(), error.getError(), error)
        }

        // Whether to retry is left to shouldRetry. The delay is 2 to the power of the attempt in
        // seconds: attempts 1, 2 and 3 wait 2000, 4000 and 8000 ms, and a fourth failure only
        // logs.
        if (shouldRetry()) {
            if (reloadCount < maxReloads && !retryCancelled.get()) {
                val count = ++reloadCount
                val delay = TimeUnit.SECONDS.toMillis(Math.pow(backoffBase.toDouble(), count.toDouble()).toLong())
                AdLogger.i(
                    ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                    getAdKey() + " - " + format + " ad load fail, try again time:" + delay + "s, reLoadCount:" + reloadCount
                )
                retryJob?.cancel()
                // Waits on a main-context scope, then checks retryCancelled again so a cancelLoad
                // or destroy during the wait stops the retry; the retry itself runs on the io
                // context.
                retryJob = CoroutineLauncher.launch(CoroutineScopes.createScope(CoroutineContexts.main())) {
                    CoroutineDelay.delay(delay)
                    AdLogger.i(
                        ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                        getAdKey() + " - " + adConfig.getAdType() + " [try load] zoneId=" + getZoneId() + " retryCancel=" + retryCancelled.get()
                    )
                    if (!retryCancelled.get()) {
                        CoroutineLauncher.withContext(CoroutineContexts.io()) {
                            retryLoad(this@AbstractAdLoader.context)
                        }
                    }
                }
                return
            }

            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                getAdKey() + " - " + format + " ad load fail, [try load cancel] zoneId=" + getZoneId() + " reLoadCount=" + reloadCount + " retryCancel=" + retryCancelled.get()
            )
        }
    }

    override fun getRevenue(): Double {
        return revenue
    }

    override fun getEcpm(): Double {
        return ecpm
    }

    override fun getAdType(): String {
        return adConfig.adType
    }

    override fun getPlatformCode(): String {
        return adConfig.platformCode
    }

    open fun getUnitId(): String {
        return adConfig.unitId
    }

    override fun getNetworkId(): String {
        return adConfig.networkId
    }

    override fun isLoaded(): Boolean = loaded.get()

    override fun getBidToken(): String {
        return bidToken
    }

    override fun getBidExtra(): String {
        return bidExtra
    }

    /**
     * Runs cleanAd, stops the timer and all retries, drops the listener and asks the platform to
     * remove the ad for this type, unit and network id.
     */
    open fun destroy() {
        cleanAd(false)
        loadTimer?.cancel()
        retryCancelled.set(true)
        loadTimer = null
        listener = null
        adRequester.removeAd(adConfig.adType, adConfig.unitId, adConfig.networkId)
    }

    /**
     * Resets all per-cycle state so the next load starts fresh; onlyClearCache only appears in the
     * log here. The listener, retryCancelled and any retry job are left unchanged.
     */
    open override fun cleanAd(onlyClearCache: Boolean) {
        val hash = hashCode()
        val format = adConfig.getAdType()
        val key = adConfig.getUnitId()
        AdLogger.i(
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
            "cleanAd onlyClearCache=" + onlyClearCache + " this=" + hash + " " + format + " uid:" + key + " source:" + sourceName
        )
        loading.set(false)
        loaded.set(false)
        shown.set(false)
        callbackFailed.set(false)
        readyToLoad.set(true)
        bidFailCount = 0
        showCount = 0
        reloadCount = 0
        bidToken = ""
        bidExtra = ""
    }

    /**
     * Stops the timer and any pending or later retry; an ad that has already loaded is still
     * reported as a success.
     */
    fun cancelLoad() {
        bidFailCount = 0
        retryCancelled.set(true)
        loadTimer?.cancel()
        if (loaded.get()) listener?.onAdLoadSuccess(this)
    }

    /**
     * 执行加载：可直接请求三方 SDK 时直接加载，否则先发起竞价请求，成功后再加载。
     */
    fun doLoad(context: Context?) {
        val format = adConfig.getAdType()
        // Resetting here means the limit of three retries counts from this load.
        reloadCount = 0
        // When doLoad is re-entered after a preload, readyToLoad is still false, so the first
        // timer stays and no second one starts.
        startLoadTimer()
        if (adRequester.isInitialized(adConfig.getPlacementId(), adConfig.getSlotId())) {
            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                "Three-party SDK load: unitId=" + adConfig.getUnitId() + " zoneId=" + getZoneId() + ", hasCallbackAdFailed=" + callbackFailed.get()
            )
            // Setting these again lets the next doLoad start its own timer and report its own
            // failure.
            readyToLoad.set(true)
            callbackFailed.set(false)
            // An ad already held is reported at once without a new request.
            if (loaded.get()) {
                listener?.onAdLoadSuccess(this)
                return
            }
            try {
                AdLogger.i(
                    ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                    "[216-ad_request] unitId=" + adConfig.getUnitId() + " zoneId=" + getZoneId()
                )
                retryJob?.cancel()
                // The catch only covers failures while posting, not failures inside requestAd.
                TaskRunner.post { requestAd(context) }
                return
            } catch (e: Exception) {
                AdLogger.e(
                    ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                    "ad doLoad error. id:" + adConfig.getUnitId() + ", platformCode:" + platformCode + ", type:" + format + " : " + e.message
                )
                return
            }
        }

        AdLogger.i(
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf())
        )
        // The request copies the network, placement, request and slot ids, the bidders, extras and
        // payload from the config.
        val request = AdRequest2()
        request.setNetworkId(getNetworkId())
        request.setUnitId(adConfig.getPlacementId())
        request.setRequestId(adConfig.getRequestId())
        request.setSlotId(adConfig.getSlotId())
        request.getBidders().addAll(adConfig.getBidders())
        request.getExtras().putAll(adConfig.getExtras())
        request.setPayload(adConfig.getPayload())
        // A null context throws here; loadAd2 never reaches this point without one.
        adRequester.load(
            context!!,
            request
        ) { result: AdAdapterBase ->
            if (result.mIsPreloaded) {
                doLoad(context)
            } else {
                listener?.onAdLoadFailed(adSlot, result.mError)
            }
        }
    }

    /**
     * True from the third bidder failure on.
     */
    open val isBidFailedTooMany: Boolean
        get() = bidFailCount >= maxBidFails

    override fun onBidderFail(source: AdResult, other: AdResult?) {
        bidFailCount++
        AdLogger.i(
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
            "bidderFail zoneId=" + adConfig.getNetworkId() + "" + hashCode() + " failCount=" + bidFailCount
        )
        if (isBidFailedTooMany) {
            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                "bidderFail zoneId=" + adConfig.getNetworkId() + " bidding fail 3 times, clean ad source"
            )
            // cleanAd sets bidFailCount back to 0, so counting starts over after the clear.
            cleanAd(true)
        }
    }

    /**
     * Unlike onLoadFail, this reports through onAdError and neither retries nor stops the timer.
     */
    fun onAdLoadFailed(errorCode: Int, message: String) {
        loaded.set(false)
        listener?.onAdError(adSlot, AdError2(errorCode, message))
    }

    /**
     * Only a FrameLayout root is used: its children are removed and the ad view is added at full
     * width and wrap-content height, centred horizontally. Any other root is logged and null is
     * returned, with no listeners added.
     */
    fun addToRootView(rootView: ViewGroup, adView: View): FrameLayout? {
        var layout: FrameLayout? = null
        if (rootView is FrameLayout) {
            rootView.removeAllViews()
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER_HORIZONTAL
            rootView.addView(adView, lp)
            layout = rootView
        } else {
            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                "add " + adConfig.getAdType() + " in rootView failed, rootView is empty"
            )
        }
        val finalLayout = layout
        if (finalLayout != null) {
            // 记录当前是否处于可见（刷新中）状态，随绘制回调切换
            var firstIn = false
            // Acts only on transitions: showView runs once when the container becomes visible, and
            // hideView once when it turns invisible or gone, not on every frame.
            val drawListener = ViewTreeObserver.OnDrawListener {
                if (!firstIn && finalLayout.getVisibility() == View.VISIBLE) {
                    AdLogger.i(
                        ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                        "call banner in visible, resume refresh bannerAdView=" + adView.hashCode()
                    )
                    firstIn = true
                    showView(adView, finalLayout)
                } else if (firstIn &&
                    (finalLayout.getVisibility() == View.INVISIBLE || finalLayout.getVisibility() == View.GONE)
                ) {
                    AdLogger.i(
                        ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                        "call banner in invisible, pause refresh view=" + adView.hashCode()
                    )
                    firstIn = false
                    hideView(adView, finalLayout)
                }
            }
            adView.getViewTreeObserver().addOnDrawListener(drawListener)
            // On regaining focus a visible container is shown again. On losing focus an invisible
            // container is hidden, and any other state goes to onViewHidden, which does nothing
            // here.
            val focusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus: Boolean ->
                        if (hasFocus) {
                            AdLogger.i(
                                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                                ObfuscatedStrings.decoder.decode(byteArrayOf(), byteArrayOf())
                            )
                            if (finalLayout.getVisibility() == View.VISIBLE) {
                                showView(adView, finalLayout)
                            }
                        } else {
                            AdLogger.i(
                                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                                ObfuscatedStrings.decoder.decode(byteArrayOf(), byteArrayOf())
                            )
                            if (finalLayout.getVisibility() == View.INVISIBLE) {
                                hideView(adView, finalLayout)
                            } else {
                                onViewHidden(adView, finalLayout)
                            }
                        }
                    }
            val observer = adView.getViewTreeObserver()
            if (observer != null) {
                observer.addOnWindowFocusChangeListener(focusListener)
            }
            // The listeners go with the view: once a refresh takes it out of the window, none stay behind.
            adView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    v.getViewTreeObserver().removeOnDrawListener(drawListener)
                    v.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener)
                    v.removeOnAttachStateChangeListener(this)
                }
            })
            // The start state follows the container: visible shows and sets firstIn, otherwise
            // hideView sets both views INVISIBLE, so a GONE container becomes INVISIBLE.
            if (finalLayout.getVisibility() == View.VISIBLE) {
                firstIn = true
                AdLogger.i(
                    ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                    ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf())
                )
                showView(adView, finalLayout)
            } else {
                AdLogger.i(
                    ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                    ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf())
                )
                hideView(adView, finalLayout)
            }
        }
        return layout
    }

    /**
     * Called when focus is lost while the container is not INVISIBLE; empty in this class.
     */
    open fun onViewHidden(adView: View?, finalLayout: ViewGroup?) {
    }

    /**
     * With a null container nothing changes, and the ad view is only shown together with a
     * container.
     */
    open fun showView(adView: View?, finalLayout: ViewGroup?) {
        if (finalLayout != null) {
            finalLayout.setVisibility(View.VISIBLE)
            if (adView != null) {
                adView.setVisibility(View.VISIBLE)
            }
        }
    }

    open fun hideView(adView: View?, finalLayout: ViewGroup?) {
        if (finalLayout != null) {
            finalLayout.setVisibility(View.INVISIBLE)
            if (adView != null) {
                adView.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * ecpm is the price per thousand and revenue one thousandth of it. When the flag read from
     * ObbDirManager is set, a price stored under the built key replaces both: "12.5" gives ecpm
     * 12.5 and revenue 0.0125, while text that does not parse keeps the passed values. The result
     * always goes to adSlot.
     */
    fun setRevenue(
        revenue: Double, ecpm: Double
    ) {
        this.revenue = revenue
        this.ecpm = ecpm
        // The key joins ad type, source name and placement id with dashes and ends in "-price",
        // before a fixed replacement.
        var key = getAdType() + "-" + getAdKey() + "-" + getPlacementId() + "-price"
        key = key.replace(
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf())
        )
        if (ObbDirManager.getBoolean(ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()))) {
            val testPrice = StringBuilder(ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()))
            val str: String = ObbDirManager.getString(key)
            val testValue = str.replace(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf())
            )
            testPrice.append("[" + key + "=" + testValue + "]")
            AdLogger.i(ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()), testPrice.toString())
            try {
                val d = testValue.trim().toDouble()
                this.revenue = d / 1000
                this.ecpm = d
            } catch (ignore: Exception) {
            }
        } else {
            AdLogger.i(
                ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
                "BidderTesting: [key=" + key + ", testmode=false]"
            )
        }
        AdLogger.i(
            ObfuscatedStrings.decode(byteArrayOf(), byteArrayOf()),
            getAdKey() + " - " + adConfig.getAdType() + " - zoneId=" + getZoneId() + " setRevenue: mRevenue=" + this.revenue + "" + this.revenue
        )
        adSlot.setRevenue(this.revenue, this.ecpm)
    }

    /**
     * Called from doLoad through TaskRunner once the platform reports the slot initialized.
     */
    abstract fun requestAd(context: Context?)
}
