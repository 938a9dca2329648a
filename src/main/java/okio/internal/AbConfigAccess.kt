/*
 * Lazily built singleton that forwards time, cache-expiry and fetch calls to one AbConfigManager
 * instance. hasConfig instead checks AbConfigManager's static getConfig() for a held config.
 */
package okio.internal

/** Short form of [AbConfigManager] that the bridge and the network monitor call. */
class AbConfigAccess private constructor(private val manager: AbConfigManager) {
    /** Server-adjusted current time. */
    fun currentTime(): Long = manager.currentTime

    /** True when the cached config is older than its maximum age. */
    fun isCacheExpired(): Boolean = manager.isCacheExpired()

    /** Fetches the config unless a request is already running. */
    fun fetchIfIdle() = manager.fetchIfIdle()

    /** True once a config is held. */
    fun hasConfig(): Boolean = unnamed.AbConfigManager.getConfig() != null

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance() share
         * one instance.
         */
        private val shared by lazy { AbConfigAccess(AbConfigManager.instance) }

        @JvmStatic
        fun getInstance(): AbConfigAccess = shared
    }
}
