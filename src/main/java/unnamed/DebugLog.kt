/*
 * Gates three log levels on one switch; configure can change it at any time, and each call checks
 * it before forwarding to AppLogger.
 */
package unnamed

/** The revenue tracker's log: written through [AppLogger] while configured on. */
object DebugLog {
    /**
     * Starts off, so nothing is logged until configure(true) is called.
     */
    @Volatile
    private var enabled = false

    fun configure(enabled: Boolean) {
        this.enabled = enabled
    }

    fun info(tag: String, msg: String) {
        if (enabled) AppLogger.logTrackerDebug(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        if (enabled) AppLogger.logWarnTagged(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (enabled) AppLogger.logTrackerError(tag, msg)
    }
}
