package unnamed

import android.text.TextUtils
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okio.internal.AbConfigAccess
import okio.internal.AbConfigProtocol
import okio.internal.AbEntity
import okio.internal.G
import org.json.JSONArray

/**
 * AbConfigManager provides a unified interface for managing A/B test configurations.
 * Configuration data is cached in memory.
 */
object AbConfigManager {

    private val logTag = G.a(byteArrayOf(), byteArrayOf())

    // In-memory cache of the AB configuration.
    private var config: AbEntity? = null

    // Tracks the last time we triggered a config fetch, preventing burst refreshes.
    private val lastFetchMillis = AtomicLong(0L)

    // Minimum interval between config refresh requests (10 seconds).
    private val refreshIntervalMillis = TimeUnit.SECONDS.toMillis(10)

    /**
     * Returns the group name from the AB configuration.
     * @return The group name, or empty string if unavailable.
     */
    fun getGroupName(): String {
        val abConfig = loadConfig()
        return abConfig?.subtitle ?: ""
    }

    /**
     * Looks up a configuration value by key name.
     * Searches the item list for a matching [key] and returns its value.
     * @param key The configuration key to look up.
     * @return The value if found, or empty string.
     */
    fun lookupValue(key: String): String {
        val abConfig = loadConfig()
        if (abConfig?.items != null) {
            for (item in loadConfig()!!.items!!) {
                if (key == item.url) {
                    return item.summary
                }
            }
        }

        return ""
    }

    /**
     * Loads the AB configuration, serving it from an in-memory cache when available.
     * When a refresh is due, triggers it at most once every [refreshIntervalMillis] milliseconds.
     * @param localOnly If true and nothing is cached yet, returns null instead of loading the configuration.
     * @return The configuration data, or null if no data is available.
     */
    fun loadConfig(localOnly: Boolean = false): AbEntity.AbEntityData? {
        if (config == null) {
            if (localOnly) {
                return null
            }
            config = AbConfigProtocol.loadConfig()
        }

        if (AbConfigAccess.getInstance().isCacheExpired()) {
            // Only refresh if the refresh interval has elapsed.
            val lastFetch = lastFetchMillis.get()
            if (System.currentTimeMillis() - lastFetch > refreshIntervalMillis && lastFetchMillis.compareAndSet(lastFetch, System.currentTimeMillis())) {
                AppLogger.instance.logNetDebug(G.a(byteArrayOf(), byteArrayOf()), G.a.NAfW35vL(byteArrayOf(), byteArrayOf()))
                AbConfigAccess.getInstance().fetchIfIdle()
            }
        }

        return config?.data
    }

    /**
     * Returns the endpoint from the AB configuration.
     * @return The endpoint string, or empty string if unavailable.
     */
    fun getEndpoint(): String {
        val abConfig = loadConfig()

        if (abConfig?.header != null) {
            loadConfig()?.header?.appId?.let { return it }
        }

        return ""
    }

    /**
     * Returns the fallback URL from the AB configuration.
     * @return The fallback URL string, or empty string if unavailable.
     */
    fun getFallbackUrl(): String {
        val abConfig = loadConfig()

        if (abConfig?.header != null) {
            loadConfig()?.header?.version?.let { return it }
        }

        return ""
    }

    /**
     * Sets the current AB configuration entity directly.
     * @param abEntity The configuration entity to set.
     */
    fun setConfig(abEntity: AbEntity) {
        this.config = abEntity
    }

    /**
     * Returns the current in-memory AB configuration entity.
     * @return The current entity, or null if no configuration has been loaded.
     */
    fun getConfig(): AbEntity? {
        return config
    }

    /**
     * Returns the raw JSON array from the configuration data.
     * @return The JSONArray of configuration items, or null if unavailable.
     */
    fun getEntries(): JSONArray? {
        val abConfig = loadConfig()

        return abConfig?.jsonList
    }

    /**
     * Returns the config label from the loaded AB configuration.
     * @return The label string, or empty string if unavailable.
     */
    fun getLabel(): String {
        val abConfig = loadConfig()

        return abConfig?.title ?: ""
    }

    /**
     * Returns the root URL from the current configuration entity.
     * @return The root URL string, or empty string if unavailable.
     */
    fun getRootUrl(): String {
        val abConfig = getConfig()
        return abConfig?.etag ?: ""
    }

    /**
     * Looks up a configuration value and parses it as a Float.
     * @param key The configuration key to look up.
     * @return The float value, or -1f if not found or parsing fails.
     */
    fun getFloat(key: String): Float {
        try {
            val value = lookupValue(key)
            if (!TextUtils.isEmpty(value)) {
                return value.toFloat()
            }
        } catch (e: Exception) {
        }

        return -1f
    }

    /**
     * Checks whether the AB configuration flag for the given key is set to the target value.
     * @param key The configuration key to check.
     * @return True if the value matches the expected target, false otherwise.
     */
    fun isFlagSet(key: String): Boolean {
        return try {
            TextUtils.equals(lookupValue(key), G.a(byteArrayOf(), byteArrayOf()))
        } catch (e: Exception) {
            AppLogger.instance.logCommonDebug(logTag, "Failed to obtain ab data. Procedure, key:$key $e")
            false
        }
    }

    /**
     * Looks up a configuration value and parses it as an Int.
     * @param key The configuration key to look up.
     * @return The integer value, or -1 if not found or parsing fails.
     */
    fun getInt(key: String): Int {
        try {
            val value = lookupValue(key)
            if (!TextUtils.isEmpty(value)) {
                return value.toInt()
            }
        } catch (e: Exception) {
        }

        return -1
    }
}
