/*
 * Base class for a tracker that gates reads of A/B config, home-page session state, channel data,
 * the cached code and server time behind the active flag. While active, each gated getter forwards
 * to the matching singleton. Otherwise it writes a debug log and returns a fallback: -1, -1.0f,
 * "", false, 0, null, 0L or LocaleHolder.defaultValue. The trackEvent methods, mediaSource,
 * channel, getRetryCount and getVersion ignore the flag. dispatchEnabled sets the flag and then
 * calls onEnabledChanged. Subclasses supply serverTime, onMediaSourceChange and the onSuccess and
 * onFailed config callbacks.
 */
package okio.internal

import okio.internal.AbEntity.AbEntityData as AbCache
import unnamed.AbConfigManager
import unnamed.AdjustTracker
import unnamed.AppLogger
import unnamed.ByteDecoder
import unnamed.EventTrackerHolder as AnalyticsClient
import unnamed.TrackableEvent as BaseEvent
import unnamed.ChannelProvider
import unnamed.ConfigCallback
import unnamed.HomePageStatus
import unnamed.MediaSourceListener

abstract class BaseTracker() : ConfigReader, SessionReader, ConfigCallback, MediaSourceListener, EventTracker {
    /**
     * Starts false, so every gated getter returns its fallback until setActive or dispatchEnabled
     * passes true. As a JvmField, Java code can also write it directly, which skips
     * onEnabledChanged.
     */
    @JvmField var active = false


    override fun getFloat(key: String): Float {
        if (active) {
            return AbConfigManager.getFloat(key)
        } else {
            AppLogger.instance.logCommonDebug(
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            // The inactive result of -1.0f cannot be told apart from a stored config value of
            // -1.0f. The same holds for getInt's -1.
            return -1.0f
        }
    }

    override fun lookupValue(key: String): String {
        if (active) {
            return AbConfigManager.lookupValue(key)
        } else {
            AppLogger.instance.logCommonDebug(
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            // An empty string is also what a caller gets for a missing value only if
            // AbConfigManager returns one, so callers should check isActive when the difference
            // matters.
            return ""
        }
    }

    override fun getInt(key: String): Int {
        if (active) {
            return AbConfigManager.getInt(key)
        } else {
            AppLogger.instance.logCommonDebug(
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            return -1
        }
    }

    override fun isFlagSet(key: String): Boolean {
        if (active) {
            return AbConfigManager.isFlagSet(key)
        } else {
            AppLogger.instance.logCommonDebug(
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            return false
        }
    }

    /**
     * Not gated by active. The decoded text is parsed as an integer, and any text that fails to
     * parse gives 0.
     */
    override fun getRetryCount(): Int {
        return try {
            Integer.parseInt(ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            0
        }
    }

    fun isSessionOpen(): Boolean {
        if (active) {
            // Delegates the session check to the HomePageStatus singleton, and only while active.
            return HomePageStatus.getInstance().checkStatus()
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return false
        }
    }

    fun resetSession() {
        if (active) {
            // Only while active does this call enterHomePage. When inactive it just logs and
            // changes nothing.
            HomePageStatus.getInstance().enterHomePage()
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }


    fun getChannelId(): String {
        if (active) {
            // While active, the !! turns a null from ChannelProvider into a NullPointerException.
            // Only the inactive path returns "". The other channel getters below follow the same
            // pattern.
            return ChannelProvider.getChannelId()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return ""
        }
    }



    fun getChannelName(): String {
        if (active) {
            return ChannelProvider.getChannelName()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return ""
        }
    }


    fun getChannelKey(): String {
        if (active) {
            return ChannelProvider.getChannelKey()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return ""
        }
    }


    fun getChannelCode(): String {
        if (active) {
            return ChannelProvider.getChannelCode()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return ""
        }
    }


    fun getChannelTag(): String {
        if (active) {
            return ChannelProvider.getChannelTag()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return ""
        }
    }


    fun getChannelLabel(): String {
        if (active) {
            return ChannelProvider.getChannelLabel()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return ""
        }
    }


    fun getChannelSecret(): String {
        if (active) {
            return ChannelProvider.getChannelSecret()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            return ""
        }
    }

    /**
     * isActive, ready and isInitialized all report the same flag. isActive is open, but the gated
     * getters read the field directly, so an override does not change their behaviour.
     */
    open fun isActive(): Boolean {
        return active
    }

    val ready: Boolean
        get() = active

    fun isInitialized(): Boolean = active

    /** Turns the core's reads on or off and tells [onEnabledChanged]. */
    fun dispatchEnabled(enabled: Boolean) {
        // The flag is set before the callback runs, so any getter called from onEnabledChanged
        // already sees the new state.
        setActive(enabled)
        onEnabledChanged(enabled)
    }

    /** The attribution media source. */
    fun mediaSource(): String = AdjustTracker.instance.getTrimmedMediaSource()

    /** The channel the ads start with. */
    fun channel(): String = ChannelProvider.getChannel()

    fun getFallbackChannel(): String {
        if (active) {
            return ChannelProvider.getChannelDefault()!!
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            // Unlike the other channel getters, the inactive fallback here is
            // LocaleHolder.defaultValue, not an empty string.
            return LocaleHolder.defaultValue
        }
    }

    fun getCachedCode(): Int {
        if (active) {
            return HomePageStatus.getInstance().getCachedCode()
        } else {
            AppLogger.instance.logCommonDebug("", ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
            // The inactive fallback of 0 matches getRetryCount's parse-failure value.
            return 0
        }
    }

    open fun trackEvent112(message: String): BaseEvent {
        // None of the trackEvent methods check active. Each one goes through the lazily created
        // analytics client and returns the event that client builds.
        return AnalyticsClient.getInstanceLazy().value.trackError(message)
    }

    open fun trackEvent113(message: String): BaseEvent {
        return AnalyticsClient.getInstanceLazy().value.trackWarning(message)
    }

    override fun trackEvent216(message: String): BaseEvent {
        return AnalyticsClient.getInstanceLazy().value.trackInstall(message)
    }

    open fun trackEvent217(message: String): BaseEvent {
        return AnalyticsClient.getInstanceLazy().value.trackOpen(message)
    }

    /**
     * Subclasses receive a server timestamp here. The base class keeps no state from it.
     */
    override abstract fun serverTime(timestamp: Long)

    override fun trackEvent219(message: String): BaseEvent {
        return AnalyticsClient.getInstanceLazy().value.trackSession(message)
    }

    open fun trackEvent511(message: String): BaseEvent {
        return AnalyticsClient.getInstanceLazy().value.trackAdEvent(message)
    }

    override fun trackEvent512(message: String): BaseEvent {
        return AnalyticsClient.getInstanceLazy().value.trackAdImpression(message)
    }

    open fun trackEvent513(message: String): BaseEvent {
        return AnalyticsClient.getInstanceLazy().value.trackAdError(message)
    }

    abstract override fun onMediaSourceChange()

    override abstract fun onSuccess(cache: AbCache)

    override abstract fun onFailed(errorCode: String?, message: String)

override fun getAbCache(): AbCache? {
        if (active) {
            // Only while active does this load the A/B cache. The inactive path returns null, so
            // callers must handle a missing cache.
            return AbConfigManager.loadConfig(false)
        } else {
            AppLogger.instance.logCommonDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            return null
        }
    }

    override fun getServerTimeOffset(): Long {
        if (active) {
            // Reads server time from the lazily created provider while active. The inactive
            // fallback of 0L means no offset.
            return ProviderHolder.getInstanceLazy().value.getServerTime()
        } else {
            AppLogger.instance.logCommonDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf())
            )
            return 0L
        }
    }

    override fun getVersion(): String {
        // Not gated by active. Any exception while decoding gives an empty version string.
        return try {
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Changes the flag without calling onEnabledChanged, while dispatchEnabled does both.
     */
    fun setActive(active: Boolean) {
        this.active = active
    }
}
