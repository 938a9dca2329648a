/*
 * Tells whether the code runs in the app's main process by comparing the current process name with
 * the package name.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessUtils {
    /** True in the process named after the package (or when the process name can't be read). */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val name = getProcessName(context)
        // A name that can't be read counts as the main process, so work gated on this check still
        // runs when the lookup fails.
        return name.isNullOrEmpty() || name == context.packageName
    }

    private fun getProcessName(context: Context): String? {
        // API 28 and up reads the name directly. Older versions search the running processes for
        // this pid, and that search can come up null.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
