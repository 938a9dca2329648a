/*
 * Hands out random UUID strings, numbers from a per-process counter, and the versions of installed
 * packages.
 */
package unnamed

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/** Identifiers for requests and records, and the version of an installed package. */
object IdentifierProvider {
    /**
     * Starts at zero and is never saved, so numbering restarts in each process.
     */
    private val sequence = AtomicInteger()

    /** A new unique identifier. */
    @JvmStatic
    fun getIdentifier(): String = UUID.randomUUID().toString()

    /** The next number of this run's sequence, from 1. */
    @JvmStatic
    fun nextId(): Int = sequence.incrementAndGet()

    /** The count a counter starts from. */
    @JvmStatic
    fun defaultValue(): Int = 0

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(packageName: String): Int = packageInfo(packageName)?.versionCode ?: 0

    @JvmStatic
    fun getVersionName(packageName: String): String = packageInfo(packageName)?.versionName ?: ""

    private fun packageInfo(packageName: String) = try {
        // A missing context gives null through the safe calls, and a package that is not installed
        // throws, which the catch turns into null; both end as 0 or an empty name.
        AppContext.getContext()?.packageManager?.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        null
    }
}
