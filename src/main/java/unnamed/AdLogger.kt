/*
 * Android Log output at four levels, where each level has several alias names that all build the
 * line through the private line helper. Callers pass a tag, a message and any number of ids.
 */
package unnamed

import android.util.Log

/**
 * Log of the ad layer: every line carries its tag and, after the message, the ids it concerns
 * (zone, ad type or placement).
 */
object AdLogger {
    /**
     * Both instance and logger expose the same singleton to Java callers as a static field.
     */
    @JvmField
    val instance: AdLogger = this

    @JvmField
    val logger: AdLogger = this

    /**
     * Returns the message alone when no ids are given; otherwise appends them space-separated in
     * brackets, so log("T", "loaded", "z1", null) writes "loaded [z1 null]".
     */
    private fun line(message: String, ids: Array<out String?>): String =
        if (ids.isEmpty()) message else message + " " + ids.joinToString(" ", "[", "]")

    @JvmStatic
    fun log(tag: String, message: String, vararg ids: String?) {
        Log.d(tag, line(message, ids))
    }

    @JvmStatic
    fun d(tag: String, message: String, vararg ids: String?) = log(tag, message, *ids)

    @JvmStatic
    fun debug(tag: String, message: String, vararg ids: String?) = log(tag, message, *ids)

    @JvmStatic
    fun i(tag: String, message: String, vararg ids: String?) {
        Log.i(tag, line(message, ids))
    }

    @JvmStatic
    fun info(tag: String, message: String, vararg ids: String?) = i(tag, message, *ids)

    /**
     * Passes the one unit id as the only id, so a null unit still prints as "[null]".
     */
    @JvmStatic
    fun logWithUnit(tag: String, message: String, unitId: String?) = i(tag, message, unitId)

    @JvmStatic
    fun warn(tag: String, message: String, vararg ids: String?) {
        Log.w(tag, line(message, ids))
    }

    @JvmStatic
    fun logWarning(tag: String, message: String, vararg ids: String?) = warn(tag, message, *ids)

    @JvmStatic
    fun e(tag: String, message: String, vararg ids: String?) {
        Log.e(tag, line(message, ids))
    }

    @JvmStatic
    fun error(tag: String, message: String, vararg ids: String?) = e(tag, message, *ids)

    @JvmStatic
    fun logError(tag: String, message: String, vararg ids: String?) = e(tag, message, *ids)
}
