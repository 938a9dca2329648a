/*
 * Read-only contract for A/B values by key, the cached config data, the retry count, the server
 * time offset and the version string.
 */
package okio.internal

/** Reads of the SDK core: A/B values, cached config, server time and version. */
interface ConfigReader {
    fun getFloat(key: String): Float

    fun lookupValue(key: String): String

    fun getInt(key: String): Int

    fun isFlagSet(key: String): Boolean

    fun getRetryCount(): Int

    fun getAbCache(): AbEntity.AbEntityData?

    fun getServerTimeOffset(): Long

    fun getVersion(): String
}
