/*
 * Answers named queries and commands coming through a bridge. Each case-insensitive name maps to
 * an app action, a config lookup, a device or network check, or a stored value. Typed getters
 * return null for names they do not handle, while the boolean action dispatcher falls back to the
 * interface default. onCreate binds this instance to the facade found through CoreLocator and
 * onDestroy unbinds it through the facade's core, so each create needs a matching destroy. The
 * ChannelCallback methods pass success and server-time events on to EventHub2's pending provider.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import okio.internal.AbConfigAccess
import okio.internal.CoreLocator
import okio.internal.G
import okio.internal.RequestPayloads
import okio.internal.SdkFacade

class JsBridgeHandler(): ActivityListener, ValueAccessor, ChannelCallback {
    /**
     * Runs the interface default first, then records home-page entry, and only after that binds
     * this instance to the facade.
     */
    override fun onCreate(activity: Activity?) {
        super.onCreate(activity)
        HomePageStatus.instance.enterHomePage()
        CoreLocator.find(SdkFacade.Key).bind(this)
    }

    override fun onDestroy(activity: Activity?) {
        CoreLocator.find(SdkFacade.Key).core.onUnbind(this)
    }

    /**
     * Compares name against each constant in turn, ignoring case, and returns the result of the
     * first matching action; value is that action's argument. In the two open branches, a null or
     * empty value falls back to a channel from AppInfoProvider. For example, a name matching
     * constant07 with value "" opens the result of getChannel. Names that match nothing go to the
     * interface default with the same scope.
     */
    override fun getBooleanWithScope(name: String?, value: String?, scope: Int): Boolean? {
        val context: Application = AppContext.getApplication()
        return if (name.equals(StringConstants.constant07, ignoreCase = true)) {
            if (TextUtils.isEmpty(value)) {
                val channel = AppInfoProvider.getChannel(context)
                AppActionHelper.openUri(context, channel)
            } else {
                AppActionHelper.openUri(context, value)
            }
        } else if (name.equals(StringConstants.constant08, ignoreCase = true)) {
            if (TextUtils.isEmpty(value)) {
                val channel = AppInfoProvider.getDefaultChannel(context)
                AppActionHelper.openUri(context, channel)
            } else {
                AppActionHelper.openUri(context, value)
            }
        } else if (name.equals(StringConstants.constant09, ignoreCase = true)) {
            AppActionHelper.sendFeedback(context, value)
        } else if (name.equals(StringConstants.constant10, ignoreCase = true)) {
            // A null value is passed as an empty string, while most other branches forward null as
            // is.
            AppActionHelper.sendEmail(context, value ?: "")
        } else if (name.equals(StringConstants.constant12, ignoreCase = true)) {
            AppActionHelper.openMarketPage(context, value)
        } else if (name.equals(StringConstants.constant13, ignoreCase = true)) {
            AppActionHelper.openAppStorePage(context, value)
        } else if (name.equals(StringConstants.constant11, ignoreCase = true)) {
            AppActionHelper.openPlayStoreDirect(context, value ?: "")
        } else if (name.equals(StringConstants.constant14, ignoreCase = true)) {
            AppActionHelper.openUri(context, value)
        } else if (name.equals(StringConstants.constant15, ignoreCase = true)) {
            AppActionHelper.launchApp(context, value)
        } else if (name.equals(StringConstants.constant34, ignoreCase = true)) {
            // The rating request needs a live activity; when none is tracked, the method answers
            // false without trying.
            val currentActivity = ActivityTracker.getCurrentActivity() ?: return false
            AppActionHelper.requestInAppRating(currentActivity)
        } else if (name.equals(StringConstants.constant35, ignoreCase = true)) {
            AppActionHelper.openAppSettings(context)
        } else {
            super.getBooleanWithScope(name, value, scope)
        }
    }

    /**
     * No double-valued names are handled, so every name yields null.
     */
    override fun getDouble(name: String, scope: Int, value: String?): Double? {
        return null
    }

    override fun getFloat(name: String, scope: Int, value: String?): Float? {
        return if (name.equals(StringConstants.constant53, ignoreCase = true)) {
            // The !! throws when value is null, so this name requires a config key.
            AbConfigManager.getFloat(value!!)
        } else {
            null
        }
    }

    override fun getLong(name: String, scope: Int, value: String?): Long? {
        return if (name.equals(StringConstants.constant56, ignoreCase = true)) {
            // Chooses the clock from a stored flag: the device wall clock when it is set,
            // otherwise the time from AbConfigAccess. Each path writes its own debug log line
            // before returning.
            if (ObbDirManager.getBoolean(G.a.decode(byteArrayOf(), byteArrayOf()))) {
                AppLogger.logCommonDebug(StringConstants.TAG, G.a.decode(byteArrayOf(), byteArrayOf()))
                System.currentTimeMillis()
            } else {
                AppLogger.logCommonDebug(StringConstants.TAG, G.a.decode(byteArrayOf(), byteArrayOf()))
                AbConfigAccess.getInstance().currentTime()
            }
        } else {
            null
        }
    }

    override fun getInt(name: String, scope: Int, value: String?): Int? {
        AppContext.getApplication()
        return if (name.equals(StringConstants.constant42, ignoreCase = true)) {
            // This inner return exits the method directly. A non-numeric endpoint makes toInt
            // throw, which is caught and reported as 0. For example, "12" gives 12 and "abc" gives
            // 0.
            return try {
                var _answer = AbConfigManager.getEndpoint().toInt()
                _answer
            } catch (exception: Exception) {
                exception.printStackTrace()
                0
            }
        } else if (name.equals(StringConstants.constant30, ignoreCase = true)) {
            // Yields null when no activity is current, rather than a height of zero.
            EventHub2.getCurrentActivity()
                ?.let { NotchDetector.getNotchHeight(it) }
        } else if (name.equals(StringConstants.constant31, ignoreCase = true)) {
            AppStatsManager.getVersionCode()
        } else if (name.equals(StringConstants.constant43, ignoreCase = true)) {
            Clock.now()
        } else if (name.equals(StringConstants.constant52, ignoreCase = true)) {
            AbConfigManager.getInt(value!!)
        } else if (name.equals(StringConstants.constant39, ignoreCase = true)) {
            // Lookup failures are logged and return 0, so callers cannot tell them from a stored
            // 0.
            try {
                AppInfoProvider.getIntProperty(value ?: "")
            } catch (e: Exception) {
                AppLogger.logBridgeDebug(StringConstants.TAG, "getInt() error:$e")
                0
            }
        } else null
    }

    /**
     * Unmatched names return null. The branches that use value!! or context!! throw when those are
     * null, so their names require an argument.
     */
    override fun getBoolean(name: String, scope: Int, value: String?): Boolean? {
        val context = AppContext.getApplication()
        return if (name.equals(StringConstants.constant40, ignoreCase = true)) {
            NetworkStateUtils.isProxyConfigured()
        } else if (name.equals(StringConstants.constant41, ignoreCase = true)) {
            NetworkStateUtils.hasUpNetworkInterface()
        } else if (name.equals(StringConstants.constant16, ignoreCase = true)) {
            AppActionHelper.isAppInstalled(context!!, value!!)
        } else if (name.equals(StringConstants.constant17, ignoreCase = true)) {
            AppStatsManager.isUpdated()
        } else if (name.equals(StringConstants.constant18, ignoreCase = true)) {
            NetworkStateUtils.isNetworkConnected()
        } else if (name.equals(StringConstants.constant50, ignoreCase = true)) {
            AbConfigManager.isFlagSet(value!!)
        } else if (name.equals(StringConstants.constant51, ignoreCase = true)) {
            // Any non-positive time counts as false.
            AbConfigAccess.getInstance().currentTime() > 0
        } else if (name.equals(StringConstants.constant33, ignoreCase = true)) {
            SdkFacade.Key.get().isDebug()
        } else if (name.equals(StringConstants.constant38, ignoreCase = true)) {
            try {
                // The flag is read with a default of 0 and compared to 1. A missing key, any other
                // number, or an exception all give false.
                AppInfoProvider.getFlagValue(value ?: "", 0) == 1
            } catch (e: Exception) {
                AppLogger.logBridgeDebug(StringConstants.TAG, "Is() error:$e")
                false
            }
        } else null
    }

    /**
     * Only the debug name is acted on. Every other name, and the extra and data arguments, are
     * ignored.
     */
    override fun putValue(name: String?, scope: Int, value: Boolean, extra: String?, data: Any?) {
        if (name.equals(StringConstants.constant32, ignoreCase = true)) {
            CoreLocator.find(SdkFacade.Key).setDebug(value)
        }
    }

    override fun getString(name: String, scope: Int, value: String?): String? {
        val context = AppContext.getApplication()
        return if (name.equals(StringConstants.constant75, ignoreCase = true)) {
            // A non-empty value selects a per-key extra. A null or empty value returns the launch
            // time as text instead.
            if (value != null && value.length > 0) {
                AppInfoExtras.getValueFor(context, value).toString()
            } else {
                AppInfoProvider.getLaunchTime(context).toString()
            }
        } else if (name.equals(StringConstants.constant26, ignoreCase = true)) {
            RequestPayloads.deviceInfo(context!!).toString()
        } else if (name.equals(StringConstants.constant76, ignoreCase = true)) {
            // A null value gives an empty string rather than the null used for unmatched names.
            value?.let { RequestPayloads.urlForm(it).toString() } ?: ""
        } else if (name.equals(StringConstants.constant19, ignoreCase = true)) {
            ObbDirManager.toJsonString()
        } else if (name.equals(StringConstants.constant23, ignoreCase = true)) {
            AppStatsManager.getValue(G.a.decode(byteArrayOf(), byteArrayOf())).toString()
        } else if (name.equals(StringConstants.constant24, ignoreCase = true)) {
            AppStatsManager.getValue(G.a.decode(byteArrayOf(), byteArrayOf())).toString()
        } else if (name.equals(StringConstants.constant25, ignoreCase = true)) {
            AppStatsManager.getAppLabel(context!!)
        } else if (name.equals(StringConstants.constant27, ignoreCase = true)) {
            // The !! throws when the read returns null, so only a stored empty string triggers the
            // background work. The empty value is still returned to this caller.
            val storedValue = PrefsStore.read(G.a.decode(byteArrayOf(), byteArrayOf()))!!
            // Nothing stored yet: resolve it in the background for later calls.
            if (storedValue.isEmpty()) {
                // initWithApplication asks DeviceIdentifier for the stored id using the
                // application; this call does not wait for that work to finish.
                ExecutorHub.getIoExecutor().execute(Runnable { initWithApplication(context) })
            }
            storedValue
        } else if (name.equals(StringConstants.constant28, ignoreCase = true)) {
            AppInfoProvider.getUpdateTime(context).toString()
        } else if (name.equals(StringConstants.constant29, ignoreCase = true)) {
            AppStatsManager.getVersionName()
        } else if (name.equals(StringConstants.constant49, ignoreCase = true)) {
            // The !! rejects a null key before the config lookup.
            AbConfigManager.lookupValue(value!!)
        } else if (name.equals(StringConstants.constant57, ignoreCase = true)) {
            CoreLocator.find(SdkFacade.Key).getVersion()
        } else if (name.equals(StringConstants.constant36, ignoreCase = true)) {
            context.getPackageName()
        } else if (name.equals(StringConstants.constant37, ignoreCase = true)) {
            // Property errors are logged, and the caller gets an empty string.
            try {
                AppInfoProvider.getStringProperty(value ?: "", "")
            } catch (e: Exception) {
                AppLogger.logCommonDebug(StringConstants.TAG, e.message.toString())
                ""
            }
        } else null
    }

    override fun putBoolean(name: String?, scope: Int, value: Boolean, extra: String?) {
    }

    /**
     * Requires a non-null application; a null throws here, on the executor thread.
     */
    private fun initWithApplication(application: Application?) {
        DeviceIdentifier.getStoredId(application!!)
    }

    /**
     * Clears the success entry on the pending provider when one exists. Failure and media-source
     * callbacks do nothing.
     */
    override fun onSuccess() {
        EventHub2.getPendingProvider()?.clearValue(StringConstants.EVENT_SUCCESS, 0, "")
    }

    override fun onFailed(reason: String?, message: String) {
    }

    override fun onMediaSourceChange() {
    }

    override fun serverTime(longTime: Long) {
        // Passes the server time as its decimal text; for example, 1500 becomes "1500".
        EventHub2.getPendingProvider()?.clearValue(StringConstants.EVENT_SERVER_TIME, 0, longTime.toString())
    }
}
