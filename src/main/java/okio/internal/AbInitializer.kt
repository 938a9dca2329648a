/*
 * Sets up an A/B config tracker when attached to a context, then relays config results to
 * registered ChannelCallback observers. onAttach stores the application context and restores the
 * enabled flag from persisted storage. It loads any stored config into cache, initializes helper
 * services, registers itself as AbConfigManager's callback and triggers a fetch. Results reach
 * onSuccess, onFailed, serverTime and onMediaSourceChange, which fan out to the shared callbacks
 * list. Observers join through onBind or onEvent and leave through onUnbind, each gated by
 * isInitialized() or ready.
 */
package okio.internal

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.EventTrackerHolder as AnalyticsClient
import unnamed.AppInfoProvider
import unnamed.AppLogger
import unnamed.ChannelCallback
import unnamed.DeviceIdentifier
import unnamed.NetworkStatusMonitor
import unnamed.ObbDirManager
import unnamed.StringDecoder

class AbInitializer : BaseTracker() {

    /**
     * Observers notified by the result methods; add does not check for duplicates, so binding one
     * callback twice makes it receive each event twice.
     */
    private val callbacks = ArrayList<ChannelCallback>()
    /**
     * Enabled flag reported by isActive; onEnabledChanged overwrites it and onAttach ORs it with a
     * persisted value.
     */
    private val initialized = AtomicBoolean(false)
    private var context: Context? = null
    /**
     * Latest config data; stays null until loadCache or onSuccess supplies one, and onEvent
     * replays success only when it is non-null.
     */
    private var cache: AbEntity.AbEntityData? = null


    override fun onAttach(context: Context) {
        this.context = context.applicationContext
        ObbDirManager.init(context)

        // Once true in memory or in storage the flag stays true: false in memory with true stored
        // gives true.
        val isByOld = this.initialized.get() || ObbDirManager.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        this.initialized.set(isByOld)
        this.dispatchEnabled(true)
        AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "basement sdk init version:" + getVersion())
        // logGaid is passed as the handler that receives the advertising id.
        DeviceIdentifier.requestAdvertisingId(context, ::logGaid)
        AbConfigManager.instance.setContext(context)
        this.cache = loadCache()
        AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "cache ab data:" + this.cache)
        AppInfoProvider.init(context)
        AnalyticsClient.getInstance().init(context)
        // Registered before fetchIfIdle so a result from that fetch can be delivered to this
        // object's result methods.
        AbConfigManager.instance.callback = this
        AbConfigManager.instance.fetchIfIdle()
        NetworkStatusMonitor.getInstance().init(context)
    }

    /**
     * Leaves context, cache and observers in place.
     */
    override fun onDetach(context: Context) {

    }

    override fun isActive(): Boolean {
        return initialized.get()
    }


    /**
     * Forwards the failure to every observer only while ready; otherwise it just logs.
     */
    override fun onFailed(code: String?, message: String) {
        if (this.ready) {
            for (callback in this.callbacks) {
                callback.onFailed(code, message)
            }
        } else {
            AppLogger.instance.logCommonDebug(
                StringDecoder.cipher.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.cipher.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * While ready, restarts the config request and then notifies observers; otherwise only logs.
     */
    override fun onMediaSourceChange() {
        if (this.ready) {
            val requestString = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val logicString = StringDecoder.cipher.decode(byteArrayOf(), byteArrayOf())
            AppLogger.instance.logCommonDebug(requestString, logicString)
            AbConfigManager.instance.startRequest()
            for (callback in this.callbacks) {
                callback.onMediaSourceChange()
            }
        } else {
            val responseString = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val requestString = StringDecoder.cipher.decode(byteArrayOf(), byteArrayOf())
            AppLogger.instance.logCommonDebug(responseString, requestString)
        }
    }

    /**
     * The new data is stored even when not initialized, so getCache and later onEvent
     * registrations still see it.
     */
    override fun onSuccess(cache: AbEntity.AbEntityData) {
        this.cache = cache
        val onSuccess = "onSuccess"
        val initedString = "initialized=${isInitialized()}"
        val callbackListString = "callbackList=${this.callbacks}"

        AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "$onSuccess $initedString $callbackListString")
        if (this.isInitialized()) {
            for (callback in this.callbacks) {
                callback.onSuccess()
            }
        } else {
            AppLogger.instance.logCommonDebug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * Falls back to stored config on every call while cache is null; the fallback result is not
     * kept in the field.
     */
    fun getCache() = this.cache ?: loadCache()

    private fun loadCache(): AbEntity.AbEntityData? = unnamed.AbConfigManager.loadConfig()


    /**
     * Relays the server time to observers only while ready.
     */
    override fun serverTime(time: Long) {
        if (this.ready) {
            for (callback in this.callbacks) {
                callback.serverTime(time)
            }
        } else {
            AppLogger.instance.logCommonDebug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.cipher.decode(byteArrayOf(), byteArrayOf())
            )
        }
    }

    /**
     * Adds the observer without replaying cached data; when not initialized the callback is
     * dropped after a log.
     */
    override fun onBind(callback: ChannelCallback) {
        AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "registerCallbackObserver override=$callback")
        if (this.isInitialized()) {
            this.callbacks.add(callback)
            AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "registerCallbackObserver callbackList=$callbacks")
            return
        }
        AppLogger.instance.logCommonDebug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * Removes the observer while ready; an unknown callback is a silent no-op.
     */
    override fun onUnbind(callback: ChannelCallback) {
        if (this.ready) {
            if (this.callbacks.contains(callback)) {
                this.callbacks.remove(callback)
                return
            }
            return
        }
        AppLogger.instance.logCommonDebug(
            StringDecoder.cipher.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.cipher.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * Like onBind, but if config data is already cached the new observer gets onSuccess at once
     * instead of waiting for the next fetch.
     */
    override fun onEvent(callback: ChannelCallback) {
        AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "registerCallbackObserver override=$callback")
        if (this.isInitialized()) {
            this.callbacks.add(callback)
            if (this.cache != null) {
                AppLogger.instance.logCommonDebug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                callback.onSuccess()
            }

            AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "registerCallbackObserver callbackList=$callbacks")
            return
        }
        AppLogger.instance.logCommonDebug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    /**
     * A later onAttach can turn a false value back to true if storage holds true.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        initialized.set(enabled)
    }

    companion object {
        /**
         * Only logs the advertising id it receives.
         */
        private fun logGaid(s: String) {
            AppLogger.instance.logCommonDebug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "get gaid:$s")
        }
    }
}
