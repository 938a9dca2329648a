/*
 * Binds one game slot to its AdSlotLoader and turns the slot's callbacks into game events. The
 * tracker gets failures, shows, clicks, rewards and closes, and the reporter gets the AdEvent view
 * of each. A show either uses a ready ad or sets pendingShow, which the next load success or
 * failure clears. The rewarded field links a reward to the close that follows and decides whether
 * the close counts as skipped.
 */
package unnamed

import android.content.Context
import java.lang.ref.WeakReference

/**
 * A game slot of one ad kind: owns the zone's [AdSlotLoader], runs the game's load, ready query and
 * show, and reports the slot's ad events to the game.
 */
open class AdController(context: Context, val storageKey: String, val adType: String) : AdSlotListener {
    /**
     * The context is held weakly so the slot does not keep the activity alive; once it is
     * collected, loads and shows get null.
     */
    private val contextRef = WeakReference(context)
    private val slot = AdSlotLoader(storageKey, adType, this)
    private var tracker: Tracker? = null
    private var reporter: AdEventListener? = null
    private var data: AdData? = null
    private var rewarded: AdEvent2? = null

    /** Set while a show waits for its ad to load. */
    @Volatile
    protected var pendingShow = false

    /**
     * One request object is reused for every load and show of this slot.
     */
    override val adRequest = AdContainer()

    /** The slot's store: the game's data is put in, shown with, and removed. */
    val storage = Storage()

    inner class Storage {
        fun put(key: String, data: AdData) = sendData(data)

        fun contains(key: String, data: AdData): Boolean = show(data)

        fun remove(key: String) = close()
    }

    fun setEventTracker(tracker: Tracker) {
        this.tracker = tracker
    }

    fun setEventReporter(reporter: AdEventListener) {
        this.reporter = reporter
    }

    fun load() {
        slot.loadAd(contextRef.get(), adRequest)
    }

    /** Whether an ad is ready; when recovering, a missing ad is loaded again. */
    fun queryState(isRecover: Boolean): Boolean {
        val ready = slot.isReady()
        if (!ready && isRecover) load()
        return ready
    }

    fun sendData(data: AdData) {
        this.data = data
    }

    /** Shows the ready ad, or loads one and shows it once loaded. */
    fun show(data: AdData): Boolean {
        sendData(data)
        // pendingShow takes whatever loadToShow returns. When it is true, the next onAdLoaded
        // shows the ad and the next load failure drops the wait.
        pendingShow = slot.loadToShow(contextRef.get(), adRequest)
        // Returns true whether or not an ad was ready.
        return true
    }

    fun onPageShow(data: AdData) {
        if (!slot.isReady()) load()
    }

    fun onPageShowWithData(data: AdData) {
        sendData(data)
        onPageShow(data)
    }

    open fun close() {
        // Clearing the wait first stops a later load success from opening an ad after the slot was
        // closed.
        pendingShow = false
        slot.dismiss()
    }

    private fun event(event: AdEvent2): AdEvent =
        AdEvent(storageKey, adType, AdEvent.Source(event.source.ifEmpty { event.sourceName }, event.networkId))

    private fun session(): Session =
        Session(rewarded?.rewardLabel ?: "", rewarded?.rewardAmount ?: 0)

    override fun onAdLoaded(event: AdEvent2) {
        reporter?.onAdLoaded(event(event))
        if (pendingShow) {
            pendingShow = false
            AdLoadingDialog.dismiss()
            slot.showAd(contextRef.get(), adRequest)
        }
    }

    override fun onAdLoadFailed(event: AdEvent2, error: AdError2) {
        AdLogger.warn(TAG, "load failed: $error", storageKey, adType)
        if (pendingShow) {
            pendingShow = false
            AdLoadingDialog.dismiss()
        }
        tracker?.trackFail(event(event))
    }

    override fun onAdShowed(event: AdEvent2) {
        // Each show starts with no reward, so a close with no reward in between counts as skipped.
        rewarded = null
        tracker?.trackShow(event(event))
        reporter?.onAdShown(event(event))
    }

    override fun onAdShown(event: AdEvent2) {
        AdLogger.log(TAG, "ad played through", storageKey, adType)
    }

    override fun onAdClicked(event: AdEvent2) {
        tracker?.trackClick(event(event))
        reporter?.onAdClicked(event(event))
    }

    override fun onAdRewarded(event: AdEvent2) {
        rewarded = event
        tracker?.trackAction(event(event), session())
        reporter?.onAdCompleted(event(event))
    }

    override fun onAdClosed(event: AdEvent2) {
        tracker?.trackClose(event(event))
        // Skipped is sent only when no reward arrived since the show. Session-ended is always
        // sent, with the reward's label and amount, or blank and zero.
        if (rewarded == null) reporter?.onAdSkipped(event(event))
        reporter?.onAdSessionEnded(event(event), session())
    }

    override fun onAdEvent(event: AdEvent2) {
        reporter?.onAdSessionStarted(event(event), session())
    }

    override fun onAdShowFailed(event: AdEvent2, error: AdError2) {
        AdLogger.warn(TAG, "show failed: $error", storageKey, adType)
        tracker?.trackFail(event(event))
    }

    companion object {
        private val TAG = StringCipher.decode(byteArrayOf(), byteArrayOf())
    }
}
