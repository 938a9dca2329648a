/*
 * Keeps the install's attribution for the Adjust SDK. initAdjust configures and starts Adjust from
 * tokens found in the install info. Attribution from Adjust or from the server flows through
 * updateAttribution, which stores every field in PrefsStore so loadCachedAttribution can restore
 * it on a later start. When the media source differs from the previous one, updateAttribution
 * sends an Adjust event, records statistics events and notifies MediaSourceListeners on
 * ExecutorHub. One shared instance comes from the companion's lazy value.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel

import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

import okio.internal.AdjustKeys
import okio.internal.AttributionKeys
import okio.internal.AttributionPolling
import okio.internal.CachedAttribution
import okio.internal.G
import okio.internal.SdkFacade
import okio.internal.StatisticsKeys

class AdjustTracker {

    var isOrganic = false
    /**
     * Both tokens come from the install info in initAdjust and stay empty if it lacks them.
     */
    var adjustToken = ""
    var adjustEventToken = ""

    var mediaSource = ""
    var campaign = ""
    private var network = ""
    var adGroup = ""
    var creative = ""
    var adId = ""

    /**
     * Turns true after the first attribution change and stays true, so addListener with immediate
     * set calls a late listener at once.
     */
    var notified = AtomicBoolean(false)

    val lifecycleCallbacks = AdjustLifecycleCallbacks()
    /**
     * Relays activity resume and pause to Adjust for session tracking. It is live only after
     * initAdjust registers it with ServiceRegistry, whose items receive AppContext's forwarded
     * activity callbacks.
     */
    class AdjustLifecycleCallbacks : AppContext.ActivityLifecycleAdapter() {


        override fun onActivityCreated(activity: Activity) {
            super.onActivityCreated(activity)
        }

        override fun onActivityResumed(activity: Activity) {

            super.onActivityResumed(activity)
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {

            super.onActivityPaused(activity)
            Adjust.onPause()
        }
    }

    fun onAdjustChannelChange(
        mediaSource: String,
        campaign: String,
        adNetwork: String,
        adGroup: String,
        creative: String,
        adId: String, raw: String
    ) {
        val log = AppLogger

        log.logDebugAdjust(
            G.a(byteArrayOf(), byteArrayOf()),
            "notifyChannelChangeFromAdjust: " + raw
        )

        // Compared before updateAttribution overwrites the field; only a new media source sends
        // the Adjust event and notifies listeners.
        val mediaChanged = mediaSource != this.mediaSource
        updateAttribution(
            mediaSource,
            adGroup,
            campaign,
            creative,
            adNetwork,
            adId,
            raw,
            mediaChanged
        )

        notified.set(true)
        // Built after the update and with the trimmed media source, so SdkHost sees the new
        // values.
        val attribution = AttributionData.Builder()
            .mediaSource((getTrimmedMediaSource()))
            .campaign(this.campaign)
            .adGroup(this.adGroup)
            .creative(this.creative)
            .build()

        SdkHost.reportAttribution(attribution)
    }


    /**
     * Restores the fields that updateAttribution persisted; the context argument is not used.
     */
    fun loadCachedAttribution(context: Context) {
        val store = PrefsStore
        this.adId = store.getString(AttributionKeys.adIdKey())
        this.mediaSource = store.getString(AttributionKeys.mediaSourceKey())
        this.campaign = store.getString(AttributionKeys.campaignKey())
        this.network = store.getString(AttributionKeys.networkKey())
        this.adGroup = store.getString(AttributionKeys.adGroupKey())
        this.creative = store.getString(AttributionKeys.creativeKey())
        this.isOrganic = store.getBoolean(AttributionKeys.organicKey())
        AppLogger.logDebugAdjust(
            G.a(byteArrayOf(), byteArrayOf()),
            "[local cache] atr data：(ms='" + this.mediaSource + "" + this.campaign + "" + this.network + "" + this.adGroup + "" + this.creative + "" + this.adId + "') " + this.isOrganic
        )
    }

    fun onServerChannelChange(attribution: AttributionJson) {
        val ms = attribution.mediaSource()
        val ca = attribution.campaign()
        val ag = attribution.adGroup()
        val cr = attribution.creative()
        // The current network and ad id are kept and stored again unchanged.
        val nw = this.network

        AppLogger.logDebugAdjust(
            G.a(byteArrayOf(), byteArrayOf()),
            "notifyChannelChangeFromServer: old.meds=" + getTrimmedMediaSource() + " new.meds=" + ms+ attribution
        )

        val isChanged = ms != this.mediaSource
        val id = this.adId
        // The raw value is the server JSON as text. Unlike the Adjust path, nothing is reported to
        // SdkHost here.
        updateAttribution(ms, ag, ca, cr, nw, id, attribution.getJson().toString(), isChanged)


        notified.set(true)
    }

    /**
     * The set ignores a listener added twice. With immediate true and a change already seen, the
     * listener is called once, on the caller's thread.
     */
    fun addListener(listener: MediaSourceListener, immediate: Boolean) {
        listenersLazy.value.add(listener)
        if (immediate && notified.get()) {
            listener.onMediaSourceChange()
        }
    }

    /**
     * False for null, for empty, or for any value whose lowercase form contains
     * AdjustKeys.organicMark; otherwise true.
     */
    fun isValidSource(value: String?): Boolean {
        return !(value == null || value.isEmpty() || value.lowercase(Locale.ROOT)
            .contains(AdjustKeys.organicMark))
    }

    fun getNetwork(): String {
        return network
    }

    /**
     * Parameter order is mediaSource, adGroup, campaign, creative, network, adId. This differs
     * from onAdjustChannelChange, so callers must pass arguments in this order.
     */
    fun updateAttribution(
        mediaSource: String,
        adGroup: String,
        campaign: String,
        creative: String,
        network: String,
        adId: String,
        raw: String,
        isChanged: Boolean
    ) {
        this.mediaSource = mediaSource
        this.adGroup = adGroup
        this.campaign = campaign
        this.creative = creative
        this.network = network
        this.adId = adId
        // Derived again on every update, so it always matches the stored media source.
        this.isOrganic = isValidSource(mediaSource)


        val store = PrefsStore

        // Each field is written under the key that loadCachedAttribution reads, so the next start
        // can restore this attribution.
        store.putString(AttributionKeys.networkKey(), this.network)
        store.putString(AttributionKeys.mediaSourceKey(), this.mediaSource)
        store.putString(AttributionKeys.adGroupKey(), this.adGroup)
        store.putString(AttributionKeys.campaignKey(), this.campaign)
        store.putString(AttributionKeys.creativeKey(), this.creative)
        store.putString(AttributionKeys.adIdKey(), this.adId)
        store.putBoolean(AttributionKeys.organicKey(), this.isOrganic)

        if (isChanged) {

            // An empty event token, as when the install info had none, skips the Adjust event but
            // not the local records.
            if (this.adjustEventToken.length > 0) {
                val event = AdjustEvent(this.adjustEventToken)
                event.addCallbackParameter(StatisticsKeys.Params.d(), raw)
                event.addCallbackParameter(G.a(byteArrayOf(), byteArrayOf()),DeviceIdentifier.getStoredId(AppContext.getApplication()))
                Adjust.trackEvent(event)
            }
            AppLogger.logTrackerDebug(
                G.a(byteArrayOf(), byteArrayOf()),
                "adjust track first " + StatisticsKeys.Events.a()
            )

            AppEventRecorder.getInstance().putTimedValue(StatisticsKeys.Events.a(), raw)


            AppLogger.logTrackerDebug(
                G.a(byteArrayOf(), byteArrayOf()),
                G.a(byteArrayOf(), byteArrayOf())
            )
            AppEventRecorder.getInstance()
                .saveInstallVersion(G.a(byteArrayOf(), byteArrayOf()))

            // Listeners run on ExecutorHub, not on the thread that delivered the attribution.
            ExecutorHub.execute {
                notifyListeners(this)
            }
        } else {
            AppLogger.logDebugAdjust(
                G.a(byteArrayOf(), byteArrayOf()),
                G.a(byteArrayOf(), byteArrayOf())
            )
        }
    }


    /**
     * Created on first use. It is a copy-on-write set, so adding a listener during notification
     * does not disturb the loop.
     */
    private val listenersLazy = lazy { CopyOnWriteArraySet<MediaSourceListener>() }
    companion object {
        private val lazyInstance = lazy { AdjustTracker() }
        /**
         * Delegates to the lazy value, so the first read creates the single instance.
         */
        val instance: AdjustTracker by getLazyInstance()
        private fun notifyListeners(helper: AdjustTracker) {
            val listeners = helper.listenersLazy.value
            for (listener in listeners) {
                listener.onMediaSourceChange()
            }

        }

        fun getLazyInstance(): Lazy<AdjustTracker> {
            return lazyInstance
        }
    }


    /**
     * Cached attribution and polling start first. Then the Adjust config uses the app token and an
     * environment chosen by SdkFacade's debug flag, which also selects verbose or suppressed SDK
     * logging.
     */
    fun initAdjust(context: Context) {
        CachedAttribution.load(context)
        AttributionPolling.start(context)
        val map = AppInfoProvider.provider.getInstallInfo(context)
        if (map != null) {
            // Tokens come from a nested object of the install info; a missing map or object leaves
            // both tokens as they were.
            val adjustMap = map.optJSONObject(G.a(byteArrayOf(), byteArrayOf()))
            if (adjustMap != null){
                this.adjustToken =adjustMap.optString(AdjustKeys.appTokenKey())
                this.adjustEventToken = adjustMap.optString(AdjustKeys.eventTokenKey())
            }

        }
        val env = if (SdkFacade.getInstance().isDebug()) {
            G.a(byteArrayOf(), byteArrayOf())
        } else {
            G.a(byteArrayOf(), byteArrayOf())
        }

        AppLogger.logDebugAdjust(
            G.a(byteArrayOf(), byteArrayOf()),
            "adjustToken:" + adjustToken + ", adjustEventToken:" + adjustEventToken + " environment=" + env
        )

        val adjustConfig = AdjustConfig(context, adjustToken, env)
        adjustConfig.setLogLevel(if (SdkFacade.getInstance().isDebug()) LogLevel.VERBOSE else LogLevel.SUPRESS)
        adjustConfig.setPreinstallTrackingEnabled(true)
        adjustConfig.setSendInBackground(true)
        adjustConfig.setNeedsCost(true)
        adjustConfig.setUrlStrategy(G.a(byteArrayOf(), byteArrayOf()))
        adjustConfig.setFinalAttributionEnabled(true)

        Adjust.onCreate(adjustConfig)
        // Called once here because the lifecycle adapter is registered only afterwards and relays
        // only later resumes.
        Adjust.onResume()

        ServiceRegistry.register(lifecycleCallbacks)

        AppLogger.logDebugAdjust(
            G.a(byteArrayOf(), byteArrayOf()),
            G.a(byteArrayOf(), byteArrayOf())
        )

        // Reports the untrimmed media source, unlike onAdjustChannelChange, which trims it.
        SdkHost.reportAttribution(
            AttributionData.Builder()
            .mediaSource((this.mediaSource))
            .campaign(this.campaign)
            .adGroup(this.adGroup)
            .creative(this.creative)
            .build())
    }

    fun getTrimmedMediaSource(): String {
        // Strips the suffix only when it is present; otherwise the value is returned as is.
        return mediaSource.removeSuffix(G.a(byteArrayOf(), byteArrayOf()))
    }

}
