/*
 * Asks the package manager for this app's own package info on each call. Any failure gives 0 for
 * the version code and an empty name, as does a null version name.
 */
package unnamed

import android.content.Context

/** The app's version as its package states it. */
object DeviceInfo {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun versionCode(context: Context): Int = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        0
    }

    @JvmStatic
    fun versionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
