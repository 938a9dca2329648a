/*
 * Gives every network adapter a shared show lifecycle on top of the loader. A show request stores
 * its container and context. Failures before or during a show are logged and passed on with the
 * 401 to 403 codes. Impressions, clicks and income go out as statistics events. showDuration links
 * the steps: markLoadTime sets it, trackPlayDuration reads it and trackClose clears it. Every
 * statistics event carries the map from buildExtraParams, so a subclass adds parameters to all of
 * them by extending that one method.
 */
package unnamed

import android.content.Context

/**
 * Base of the network adapters: [AbstractAdLoader] plus the show side (show request, show-failure
 * reports, show time) and the reports of fill, shows, clicks, closes and income.
 */
abstract class AdBaseAdapter(
    adContext: AdContext,
    sourceName: String,
    platformCode: String,
    platform: AdPlatform
) : AbstractAdLoader(adContext, sourceName, platformCode, platform) {

    /** When the ad went on screen (ms), 0 while not shown. */
    var showDuration: Long = 0L

    /** When the ad was created or last loaded (ms). */
    var createTime: Long = System.currentTimeMillis()

    /**
     * On timeout only the loading flag is cleared; this override reports no failure itself.
     */
    override fun onLoadTimeout() {
        loading.set(false)
    }

    /**
     * Only the failed-callback flag is reset here; the loading and shown flags keep their values.
     */
    override fun resetState() {
        callbackFailed.set(false)
    }

    override fun shouldRetry(): Boolean = true

    /** The ad went on screen: its show time starts. */
    open fun markLoadTime() {
        showDuration = System.currentTimeMillis()
    }

    /** Load succeeded: the fill is recorded. */
    fun onShow() {
        // createTime is stamped again here, so it marks the latest fill rather than construction
        // when the ad is loaded again.
        createTime = System.currentTimeMillis()
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} fill zoneId=${getZoneId()} revenue=${getRevenue()}", adConfig.unitId)
    }

    /** Base of the show request: keeps where and from what to show. */
    override fun showInto(container: AdContainer, context: Context?): Boolean {
        ad = container
        // A null context keeps the one stored earlier, so a show call without a context still has
        // the context from a previous call.
        if (context != null) this.context = context
        return false
    }

    /** The show was asked for an ad that is not ready. */
    fun onNotReady(message: String) {
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} show, ad not ready zoneId=${getZoneId()} $message", adConfig.unitId)
        // One code goes out twice: as text to the logging failure hook and as an int through
        // onAdLoadFailed, so log lines and failure callbacks carry the same number.
        onLoadFailed2(SHOW_NOT_READY.toString(), message)
        onAdLoadFailed(SHOW_NOT_READY, message)
    }

    /** The show was asked without a usable activity. */
    fun onActivityMissing(message: String) {
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} show, activity invalid zoneId=${getZoneId()} $message", adConfig.unitId)
        onLoadFailed2(SHOW_NO_ACTIVITY.toString(), message)
        onAdLoadFailed(SHOW_NO_ACTIVITY, message)
    }

    /** The SDK threw while showing. */
    fun handleShowError(message: String, e: Throwable?) {
        // The throwable's message is appended as is. For example, "show: " with an exception
        // message "timeout" gives "show: timeout". A null throwable or a null message adds
        // nothing.
        val msg = message + (e?.message ?: "")
        AdLogger.e(TAG, "${getAdKey()} - ${adConfig.adType} show error zoneId=${getZoneId()} $msg", adConfig.unitId)
        // shown is cleared before the failure is reported, so the ad is no longer marked shown
        // when the failure callbacks run.
        shown.set(false)
        onLoadFailed2(SHOW_EXCEPTION.toString(), msg)
        onAdLoadFailed(SHOW_EXCEPTION, msg)
    }

    /** Reports a load or show failure (code, message). */
    override fun onLoadFailed2(code: String, message: String, error: AdError2?) {
        // Callers that pass only a code and a message get the error default declared on the base
        // method, because a Kotlin override inherits its parameter defaults.
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} fail zoneId=${getZoneId()} code=$code msg=$message", adConfig.unitId)
    }

    /** The parameters a shown ad reports: network, ids, revenue. */
    open fun buildExtraParams(): MutableMap<String, Any> {
        // A new mutable map is built on each call, so an override can call super, add its own keys
        // and return the map without touching other events.
        val params = mutableMapOf<String, Any>()
        params[KEY_SOURCE] = getAdKey()
        params[KEY_UNIT] = adConfig.unitId
        params[KEY_ZONE] = getZoneId()
        params[KEY_TYPE] = adConfig.adType
        params[KEY_REVENUE] = getRevenue()
        params[KEY_ECPM] = getEcpm()
        params[KEY_SUB_SOURCE] = getDescription()
        return params
    }

    /** An app-open ad is shown only while fresh. */
    open fun isFresh(): Boolean = true

    /** Income of a shown ad: its eCPM kept per zone, its revenue to the revenue tracker. */
    fun reportIncome(key: String = "") {
        // eCPM is read once, so the log line and the per-unit record use the same value. It is
        // stored per adConfig.unitId as a Float.
        val ecpm = getEcpm()
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} income[$key] zoneId=${getZoneId()} revenue=${getRevenue()} ecpm=$ecpm", adConfig.unitId)
        EcpmTracker.recordEcpm(adConfig.unitId, ecpm.toFloat())
        // The revenue label carries the ad type as title, the adapter key as name and the
        // description as tag, plus the revenue and the slot's source.
        AdRevenueTracker.onAdEvent(
            Label.newBuilder()
                .setTitle(adConfig.adType)
                .setName(getAdKey())
                .setTag(getDescription())
                .setRevenue(getRevenue())
                .setSource(adSlot.source)
                .build()
        )
        report(EventTrackerHolder.getInstance().trackAdRevenue(getAdKey()))
    }

    /** Hands a shown ad's parameters to the statistics event and commits it. */
    private fun report(event: TrackableEvent) {
        buildExtraParams().forEach { (key, value) -> event.put(key, value) }
        event.commit()
    }

    /** The network confirmed the paid impression. */
    fun trackAdShown() {
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} impression zoneId=${getZoneId()} revenue=${getRevenue()}", adConfig.unitId)
        report(EventTrackerHolder.getInstance().trackAdImpression(getAdKey()))
    }

    /** Clicked: how long the ad had been on screen. */
    fun trackPlayDuration() {
        // Time on screen is now minus the show stamp. For example, shown at 10000 and clicked at
        // 13500 gives 3500ms. With no stamp (0) it reads 0.
        val played = if (showDuration > 0) System.currentTimeMillis() - showDuration else 0L
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} click zoneId=${getZoneId()} played=${played}ms", adConfig.unitId)
        report(EventTrackerHolder.getInstance().trackAdClick(getAdKey()))
    }

    /** Closed: the show ends. */
    fun trackClose() {
        val played = if (showDuration > 0) System.currentTimeMillis() - showDuration else 0L
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} close zoneId=${getZoneId()} played=${played}ms", adConfig.unitId)
        // Clearing the stamp ends the show, so a click or close before the next markLoadTime logs
        // 0ms.
        showDuration = 0L
    }

    /** Rewarded: reward given. */
    fun trackRewardedClose() {
        AdLogger.i(TAG, "${getAdKey()} - ${adConfig.adType} reward zoneId=${getZoneId()} amount=${adSlot.rewardAmount}", adConfig.unitId)
    }

    companion object {
        private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_SOURCE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_UNIT = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_ZONE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_TYPE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_REVENUE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_ECPM = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val KEY_SUB_SOURCE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Show-failure codes, passed as an int to onAdLoadFailed and as text to onLoadFailed2.
         */
        const val SHOW_NOT_READY = 401
        const val SHOW_NO_ACTIVITY = 402
        const val SHOW_EXCEPTION = 403
    }
}
