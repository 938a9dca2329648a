/*
 * Front for AdjustTracker.instance: each getter reads a field of the current attribution when
 * called, so the values change as attribution arrives. update registers listeners with that
 * tracker. startChannel runs the SDK version collector's initialize only on the first call,
 * guarded by an atomic flag.
 */
package unnamed

import android.app.Application
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import okio.internal.LocaleHolder

/**
 * The install's channel as attribution tells it ([AdjustTracker]), its listeners, and the start
 * of the ads on that channel once consent is settled.
 */
object ChannelProvider {
    private val started = AtomicBoolean(false)

    /**
     * A getter, so each access asks AdjustTracker for its current instance.
     */
    private val attribution: AdjustTracker
        get() = AdjustTracker.instance

    /** The media source the install is attributed to. */
    fun getChannel(): String = attribution.getTrimmedMediaSource()

    fun getSubChannel(): String = attribution.campaign

    fun primary(): String = attribution.campaign

    fun secondary(): String = attribution.adGroup

    fun tertiary(): String = attribution.creative

    fun getChannelId(): String? = attribution.adId

    fun getChannelName(): String? = attribution.mediaSource

    fun getChannelKey(): String? = attribution.adjustToken

    fun getChannelCode(): String? = attribution.adjustEventToken

    fun getChannelTag(): String? = attribution.adGroup

    fun getChannelLabel(): String? = attribution.creative

    fun getChannelSecret(): String? = attribution.getNetwork()

    fun getChannelDefault(): String? = LocaleHolder.defaultValue

    /** Tells [listener] of channel changes, at once too when [immediate] and a channel is known. */
    fun update(listener: MediaSourceListener, immediate: Boolean) {
        attribution.addListener(listener, immediate)
    }

    /** Starts the ads (once), with [tracker] recording their statistics. */
    fun startChannel(context: Context, tracker: EventTrackerHolder) {
        // compareAndSet lets exactly one caller through even when calls overlap; later calls do
        // nothing, whatever tracker they pass.
        if (started.compareAndSet(false, true)) {
            AppLogger.logCommonDebug(EventTrackerHolder.TAG, "startChannel tracking=${tracker.enabled}")
            SdkVersionCollector.instance.initialize(context.applicationContext as Application)
        }
    }

    fun isStarted(): Boolean = started.get()
}
