/*
 * Works out the height in pixels to reserve for a screen notch in a full-screen activity.
 * getNotchHeight asks hasNotch, which returns false at once for a window without FLAG_FULLSCREEN.
 * Otherwise it picks one probe by device brand or, when no brand matches, tries the probes in turn
 * and finally checks the platform DisplayCutout. The probes reach system classes, methods and
 * features through reflection and PackageManager, using names that G.a produces at run time. The
 * reflective probes catch exceptions and report no notch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.WindowManager
import okio.internal.G
import java.util.Locale

object NotchDetector {
    // Calls a static (String, int) -> Int method by reflection; any failure yields 0
    private fun getReflectedInt(key: String, activity: Activity): Int {
        var value = 0
        // Reflection runs only when Build.MANUFACTURER equals the name isKnownManufacturer checks;
        // on any other device the result is 0 and nothing is loaded.
        if (isKnownManufacturer()) {
            try {
                val aClass = activity.classLoader.loadClass(G.a(byteArrayOf(), byteArrayOf()))
                val get = aClass.getMethod(G.a.decode(byteArrayOf(), byteArrayOf()), *arrayOf<Class<*>>(
                    String::class.java,
                    Int::class.javaPrimitiveType !!
                ))
                // The class object is passed as the receiver, which reflection ignores for a
                // static method. 0 fills the int parameter, and the result is cast to Int.
                value =
                    get.invoke(aClass, *arrayOf<Any>(key, 0)) as Int
            } catch (exception: Exception) {
            }
        }
        return value
    }

    private fun isKnownManufacturer(): Boolean {
        return G.a(byteArrayOf(), byteArrayOf()) == Build.MANUFACTURER
    }

    private fun getBrand(): String {
        val modelText = Build.BRAND
        AppLogger.instance.logCommonDebug(logTag, "brand:$modelText")
        return modelText
    }

    private fun hasNotch(activity: Activity): Boolean {
        var notch: Boolean
        if (! isFullScreenWindow(activity)) {
            AppLogger.instance.logCommonDebug(logTag, G.a(byteArrayOf(), byteArrayOf()))
            return false
        }
        AppLogger.instance.logCommonDebug(logTag, G.a(byteArrayOf(), byteArrayOf()))
        val brand = getBrand()
        // Build.BRAND is upper-cased with the default locale before matching. A matching branch
        // returns its single probe's result without trying the others, and an empty brand goes
        // straight to the cascade.
        if (brand.isNotEmpty()) {
            when (brand.uppercase(Locale.getDefault())) {
                G.a.decode(byteArrayOf(), byteArrayOf()) -> {
                    notch = hasManufacturerNotch(activity)
                    return notch
                }
                G.a.decode(byteArrayOf(), byteArrayOf()) -> {
                    notch = hasNotchFeature(activity)
                    return notch
                }
                G.a.decode(byteArrayOf(), byteArrayOf()) -> {
                    notch = hasDeclaredNotchMethod(activity)
                    return notch
                }
                G.a.decode(byteArrayOf(), byteArrayOf()) -> {
                    notch = hasNotchFlag(activity)
                    return notch
                }
            }
        }
        // No brand match: try every check in turn, then fall back to the display cutout
        notch = hasManufacturerNotch(activity)
        if (! notch) {
            notch = hasNotchFlag(activity)
            if (! notch) {
                notch = hasDeclaredNotchMethod(activity)
                if (! notch) {
                    notch = hasNotchFeature(activity)
                    if (! notch) {
                        notch = hasManufacturerNotch(activity)
                        if (! notch) {
                            return getDisplayCutout(activity) != null
                        }
                    }
                }
            }
        }
        // Reached only when one probe in the cascade returned true, so the cutout check is
        // skipped.
        AppLogger.instance.logCommonDebug(logTag, G.a.decode(byteArrayOf(), byteArrayOf()))
        notch = true
        return notch
    }

    private fun hasManufacturerNotch(activity: Activity): Boolean {
        // True only when the reflected int is exactly 1. Any other value means no notch, including
        // the 0 returned on failure or on another manufacturer.
        return isKnownManufacturer() && getReflectedInt(G.a(byteArrayOf(), byteArrayOf()), activity) == 1
    }

    private fun hasNotchFlag(context: Context): Boolean {
        var result: Boolean
        try {
            val c = context.classLoader.loadClass(G.a(byteArrayOf(), byteArrayOf()))
            // A missing class or method, or a result that is not a Boolean, lands in the catch and
            // gives false.
            result = c.getMethod(G.a.decode(byteArrayOf(), byteArrayOf())).invoke(c) as Boolean
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
        return result
    }

    private fun getDisplayCutout(activity: Activity): DisplayCutout? {
        var displayCutout: DisplayCutout? = null
        val display: View = activity.window.decorView
        // DisplayCutout exists only from API 28. rootWindowInsets is null until the decor view is
        // attached, so calling this before the window is shown also gives null.
        if (Build.VERSION.SDK_INT >= 28) {
            val windowInsets = display.rootWindowInsets
            if (windowInsets != null) {
                displayCutout = windowInsets.displayCutout
            }
        }
        return displayCutout
    }

    private fun isFullScreenWindow(activity: Activity): Boolean {
        // Checks only the FLAG_FULLSCREEN bit; other window flags set alongside it do not change
        // the result.
        return (activity.window.attributes.flags and FLAG_FULLSCREEN) == FLAG_FULLSCREEN
    }

    private fun hasNotchFeature(context: Context): Boolean {
        val pm = context.packageManager
        return pm.hasSystemFeature(G.a(byteArrayOf(), byteArrayOf()))
    }

    private fun hasDeclaredNotchMethod(context: Context): Boolean {
        try {
            val c = context.classLoader.loadClass(G.a(byteArrayOf(), byteArrayOf()))
            for (method in c.declaredMethods) {
                if (method != null) {
                    if (method.name.equals(G.a.decode(byteArrayOf(), byteArrayOf()), true)) {
                        // The first declared method whose name matches, ignoring case, is invoked
                        // statically with 32 and decides the result; later matches are never
                        // tried.
                        return method.invoke(c, 32) as Boolean
                    }
                }
            }
            return false
        } catch (exception: Exception) {
            exception.printStackTrace()
            return false
        }
    }

    /**
     * Returns 0 when hasNotch is false; otherwise it returns the fixed DEFAULT_HEIGHT_DP converted
     * by DisplayUtils.dpToPx, whatever size the real notch is.
     */
    fun getNotchHeight(activity: Activity): Int =
        if (hasNotch(activity)) DisplayUtils.dpToPx(DEFAULT_HEIGHT_DP) else 0

    private val logTag = G.a(byteArrayOf(), byteArrayOf())
    private val FLAG_FULLSCREEN = WindowManager.LayoutParams.FLAG_FULLSCREEN
    private val DEFAULT_HEIGHT_DP = 35f
}
