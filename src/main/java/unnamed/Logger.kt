/*
 * Forwards tagged messages to android.util.Log only while the enabled flag is set through
 * setEnabled; the flag starts as false.
 */
package unnamed

import android.util.Log

object Logger {

    private var enabled = false

    fun debug(tag: String?, msg: String?) {
        // The message is force-unwrapped, so a null msg throws NullPointerException whenever
        // logging is enabled.
        if (enabled) Log.d(tag, msg!!)
    }

    fun isEnabled(): Boolean = enabled

    fun log(tag: String?, msg: String?) = debug(tag, msg)

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun info(tag: String?, msg: String?) {
        if (enabled) Log.i(tag, msg!!)
    }

    fun error(tag: String?, msg: String?) {
        if (enabled) Log.e(tag, msg!!)
    }

    fun warn(tag: String?, msg: String?) {
        if (enabled) Log.w(tag, msg!!)
    }
}
