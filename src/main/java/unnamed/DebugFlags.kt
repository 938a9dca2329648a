/*
 * Reads the debuggable bit from the app's flags once in initialize; until then isEnabled reports
 * false.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo

/** Whether the ad layer runs in debug mode: set from the app's debuggable flag at start. */
object DebugFlags {
    /**
     * Volatile, so the value initialize writes on one thread is seen by readers on others.
     */
    @Volatile
    private var enabled = false

    @JvmStatic
    fun initialize(context: Context) {
        enabled = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
