/*
 * Maps a network name to one shared AdManager. get checks the cache first, then builds the manager
 * from the matching factory under a lock; find looks up a manager by a config's name.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The ad platforms by network name: one [AdManager] per network, created on first use and kept,
 * so that a platform's SDK init runs once and its ads are reused.
 */
class AdapterRegistry {

    /** The platform of a network config. */
    fun find(config: AdConfiguration): AdManager? = get(config.name)

    companion object {
        private val platforms = ConcurrentHashMap<String, AdManager>()

        private val factories: List<Pair<String, () -> AdManager>> = listOf(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) to { BigoAdapter() },
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) to { MediationInitAdapter() },
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) to { PangleAdapter() },
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) to { MintegralAdapter() },
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()) to { MaxAdapter() }
        )

        @JvmStatic
        fun get(name: String): AdManager? {
            // Lock-free fast path once the platform exists.
            platforms[name]?.let { return it }
            // A name with no factory returns null and caches nothing.
            val factory = factories.firstOrNull { it.first == name }?.second ?: return null
            // The lock makes concurrent first calls for the same name run the factory once and
            // share its result.
            synchronized(platforms) {
                return platforms.getOrPut(name) { factory() }
            }
        }
    }
}
