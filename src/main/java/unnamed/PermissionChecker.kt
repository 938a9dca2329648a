/*
 * Checks against this process's pid and uid, and answers false rather than failing when the app
 * context isn't set yet.
 */
package unnamed

import android.content.pm.PackageManager
import android.os.Process

/** Whether this app holds a permission. */
object PermissionChecker {
    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        val context = AppContext.getContext() ?: return false
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }
}
