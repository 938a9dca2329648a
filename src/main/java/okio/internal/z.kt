package okio.internal

/** Short form of [AbConfigManager] that the bridge and the network monitor call. */
class z private constructor(private val manager: AbConfigManager) {
    /** Server-adjusted current time. */
    fun e(): Long = manager.currentTime

    /** True when the cached config is older than its maximum age. */
    fun h(): Boolean = manager.isCacheExpired()

    /** Fetches the config unless a request is already running. */
    fun b() = manager.fetchIfIdle()

    /** True once a config is held. */
    fun f(): Boolean = unnamed.AbConfigManager.getConfig() != null

    companion object l {
        private val instance by lazy { z(AbConfigManager.instance) }

        @JvmStatic
        fun a(): z = instance
    }
}
