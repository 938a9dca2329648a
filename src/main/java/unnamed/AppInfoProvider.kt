/*
 * Gathers facts about the installed app and the device: the config JSON from the assets, manifest
 * meta-data, package times and version, and store page strings built by prefixing the package
 * name. The config is parsed on the first request and kept in a volatile field, so init, getInfo
 * and the nested helper objects all share one parsed object. Meta-data reads go through
 * AppContext, not the passed context, so they give defaults until AppContext holds a context. The
 * nested objects are thin views that forward to getInfo or packageInfo.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import org.json.JSONObject
import okio.internal.G

/**
 * The app's own facts: package, version, install and update times, manifest meta-data, store
 * pages, and the app config JSON shipped in the assets.
 */
object AppInfoProvider {
    private val configAsset = G.a(byteArrayOf(), byteArrayOf())
    private val channelKey = G.a(byteArrayOf(), byteArrayOf())
    private val marketPrefix = G.a(byteArrayOf(), byteArrayOf())
    private val storePrefix = G.a(byteArrayOf(), byteArrayOf())

    /**
     * Zero means unset; whichever of init or getLaunchTime runs first stores the current time, and
     * later calls keep it.
     */
    @Volatile
    private var launchTime = 0L

    /**
     * Cached parse of the config asset; it stays null after a failed read, so each later call
     * tries the read again.
     */
    @Volatile
    private var info: JSONObject? = null

    /**
     * Fixes the launch time on the first call and fills the config cache, so later getInfo calls
     * return the stored object.
     */
    fun init(context: Context) {
        if (launchTime == 0L) launchTime = System.currentTimeMillis()
        getInfo(context)
    }

    /** The app config JSON from the assets, read once; null when the app ships none. */
    fun getInfo(context: Context): JSONObject? {
        info?.let { return it }
        return try {
            // The whole asset is read as text, and use closes the reader even when reading throws.
            val text = context.assets.open(configAsset).bufferedReader().use { it.readText() }
            JSONObject(text).also { info = it }
        } catch (e: Exception) {
            null
        }
    }

    /** The channel page: the manifest's channel meta-data, else the market page of this app. */
    fun getChannel(context: Context): String =
        getStringProperty(channelKey, "").ifEmpty { marketPrefix + context.packageName }

    /** The store web page of this app. */
    fun getDefaultChannel(context: Context): String = storePrefix + context.packageName

    /**
     * Null when AppContext has no context yet or the manifest declares no meta-data.
     */
    private fun metaData(): android.os.Bundle? {
        val context = AppContext.getContext() ?: return null
        return context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    }

    /**
     * Bundle.getInt gives 0 for an absent key, so 0 means absent, zero, or unreadable meta-data
     * alike.
     */
    fun getIntProperty(name: String): Int = metaData()?.getInt(name) ?: 0

    /**
     * Bundle.getInt with a default also returns defaultValue when the key holds a value of another
     * type.
     */
    fun getFlagValue(name: String, defaultValue: Int): Int = metaData()?.getInt(name, defaultValue) ?: defaultValue

    /**
     * Any stored type is turned into text with toString, so an integer meta-data value 5 comes
     * back as "5".
     */
    fun getStringProperty(name: String, defaultValue: String): String =
        metaData()?.get(name)?.toString() ?: defaultValue

    /** When this run of the app started (set by [init], else by the first call). */
    fun getLaunchTime(context: Context): Long {
        // Same lazy set as in init; the context argument is not used.
        if (launchTime == 0L) launchTime = System.currentTimeMillis()
        return launchTime
    }

    /**
     * Epoch milliseconds from PackageManager, or 0 when the package lookup fails.
     */
    fun getUpdateTime(context: Context): Long = packageInfo(context)?.lastUpdateTime ?: 0L

    /**
     * Null only on NameNotFoundException; other exceptions propagate to the caller.
     */
    private fun packageInfo(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun getTargetSdk(context: Context): Int = context.applicationInfo.targetSdkVersion

    fun getMinSdk(context: Context): Int = context.applicationInfo.minSdkVersion

    /**
     * Builds a new object on every call; missing package info gives an empty version name and zero
     * numbers rather than leaving keys out.
     */
    fun getAppInfo(context: Context): JSONObject {
        val json = JSONObject()
        val pkg = packageInfo(context)
        json.put(G.a(byteArrayOf(), byteArrayOf()), context.packageName)
        json.put(G.a(byteArrayOf(), byteArrayOf()), pkg?.versionName ?: "")
        json.put(G.a(byteArrayOf(), byteArrayOf()), appInfo.versionCode(context))
        json.put(G.a(byteArrayOf(), byteArrayOf()), pkg?.firstInstallTime ?: 0L)
        json.put(G.a(byteArrayOf(), byteArrayOf()), pkg?.lastUpdateTime ?: 0L)
        return json
    }

    /**
     * Device facts come straight from Build, so the context argument is not used.
     */
    fun getDeviceInfo(context: Context): JSONObject {
        val json = JSONObject()
        json.put(G.a(byteArrayOf(), byteArrayOf()), Build.MANUFACTURER)
        json.put(G.a(byteArrayOf(), byteArrayOf()), Build.MODEL)
        json.put(G.a(byteArrayOf(), byteArrayOf()), Build.VERSION.RELEASE)
        json.put(G.a(byteArrayOf(), byteArrayOf()), Build.VERSION.SDK_INT)
        return json
    }

    /** The install-time config (attribution tokens and such): the app config JSON. */
    object provider {
        /**
         * Both calls return the same cached config object as getInfo.
         */
        fun getInstallInfo(context: Context): JSONObject? = getInfo(context)

        fun fetch(context: Context): JSONObject? = getInfo(context)
    }

    object maxSdkHolder {
        /** The app name the config gives (the feedback receiver), "" when none. */
        fun getAppName(context: Context): String =
            getInfo(context)?.optString(G.a(byteArrayOf(), byteArrayOf())) ?: ""
    }

    /**
     * Version code is 0 when the package lookup fails.
     */
    object appInfo {
        @Suppress("DEPRECATION")
        fun versionCode(context: Context): Int = packageInfo(context)?.versionCode ?: 0
    }

    /**
     * optString gives "" for a missing key, ifEmpty turns that into null, and the elvis then falls
     * back to the built-in host, so the result is never null in practice.
     */
    object hostProvider {
        /** The backend host: the config's, else the built-in one. */
        fun resolveHost(context: Context): String? =
            getInfo(context)?.optString(G.a(byteArrayOf(), byteArrayOf()))?.ifEmpty { null }
                ?: G.a(byteArrayOf(), byteArrayOf())
    }

    object prefsHelper {
        /** The JSON object kept in the shared store, null when none is stored. */
        fun readPrefs(context: Context): JSONObject? = try {
            // An empty stored string gives null, and a string that isn't valid JSON lands in the
            // catch and also gives null.
            PrefsStore.getString(G.a(byteArrayOf(), byteArrayOf())).takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
        } catch (e: Exception) {
            null
        }
    }
}
