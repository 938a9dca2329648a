/*
 * Subclasses supply the path, storage keys, emergency time and logging. This base keeps a failure
 * counter and the two switches that url uses to pick scheme and host. The counter and switches are
 * plain fields that only callers change: onFailure counts up, resetUrl clears the switches, and
 * setFailTimes restores a saved count.
 */
package unnamed

import okio.internal.G

/**
 * Request URL and failure count of a backend service, with the fail-over switches: [changeHttp]
 * leaves https for http, [changeIP] leaves the host name for the host's address.
 *
 * The backend base (scheme and host) may be set by the system property [HOST_SETTING], e.g. a
 * server on this machine; it then stands for both host forms.
 */
abstract class BaseStrategy {
    abstract val path: String

    abstract fun emergencyTimeKey(): String

    abstract fun failTimesKey(): String

    abstract fun resumeEmergencyTime(): String

    abstract fun log(message: String)

    var changeHttp = false
    var changeIP = false
    /**
     * resetUrl leaves this alone; only setFailTimes can lower it.
     */
    private var failTimes = 0

    fun getUrl(): String = url(path, changeHttp, changeIP)

    fun getFailCount(): Int = failTimes

    fun failTimes(): Int = failTimes

    /**
     * Three by default; this base never compares the counter against it, so callers do.
     */
    open fun maxFailTimes(): Int = 3

    fun setFailTimes(times: Int) {
        failTimes = times
    }

    /** Counts a failed request. */
    open fun onFailure(e: Exception? = null) {
        failTimes++
        log("onFailure failTimes=$failTimes changeHttp=$changeHttp changeIP=$changeIP error=$e")
    }

    /** Back to https and the host name. */
    fun resetUrl() {
        changeHttp = false
        changeIP = false
    }

    companion object {
        /** System property holding the backend base URL (scheme, host and port). */
        const val HOST_SETTING = "app.backend.url"

        /** The backend URL of [path]: on the set base, else on the host chosen by the switches. */
        @JvmStatic
        fun url(path: String, changeHttp: Boolean = false, changeIP: Boolean = false): String {
            val base = System.getProperty(HOST_SETTING)
            // A set property wins over both switches: base B with path /p gives B/p.
            if (!base.isNullOrEmpty()) return base + path
            val scheme = if (changeHttp) G.a(byteArrayOf(), byteArrayOf()) else G.a(byteArrayOf(), byteArrayOf())
            val host = if (changeIP) G.a(byteArrayOf(), byteArrayOf()) else G.a(byteArrayOf(), byteArrayOf())
            // The parts are joined with no separator added, so each part must carry its own
            // slashes.
            return scheme + host + path
        }
    }
}
