/*
 * Gives the app its time readings from the system and Android clocks, and keeps the
 * first-activation time in PrefsStore. activatedTime reads or saves that time under a lock and
 * caches it for the rest of the process. isAvailable calls it first, so activatedBefore is set
 * before it is read.
 */
package unnamed

import android.os.SystemClock
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

/** The app's clock: wall and elapsed time, time zone, and the app's first activation time. */
object Clock {
    /** A key of its own, apart from the game's hidden keys (which all read "" undecoded). */
    private const val activatedKey = "activated_time"

    @Volatile
    private var activated = 0L

    @Volatile
    private var activatedBefore = false

    /** Wall time in seconds. */
    @JvmStatic
    fun now(): Int = (System.currentTimeMillis() / 1000).toInt()

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    @JvmStatic
    fun elapsedTime(): Long = SystemClock.elapsedRealtime()

    @JvmStatic
    fun uptime(): Long = SystemClock.uptimeMillis()

    @JvmStatic
    fun getTimeZone(): String = TimeZone.getDefault().id

    /** The default time zone's offset from UTC now, in milliseconds. */
    @JvmStatic
    fun getTimeOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis())

    @JvmStatic
    fun currentValue(): String = DateFormat.getDateTimeInstance().format(Date())

    /** The time the app was first activated; saved on the first call of the first run. */
    @JvmStatic
    @Synchronized
    fun activatedTime(): Long {
        // A cached value above zero means PrefsStore was already consulted in this process, so
        // later calls return at once.
        if (activated > 0) return activated
        val saved = PrefsStore.getLong(activatedKey, 0L)
        activatedBefore = saved > 0
        // On a first run the current wall time in milliseconds is saved and cached together, so
        // the next run finds a saved value above zero and sets activatedBefore to true.
        activated = if (activatedBefore) saved else currentTime().also { PrefsStore.putLong(activatedKey, it) }
        return activated
    }

    /** True when an activation time was saved by an earlier run (this is not the first run). */
    @JvmStatic
    fun isAvailable(): Boolean {
        activatedTime()
        return activatedBefore
    }
}
