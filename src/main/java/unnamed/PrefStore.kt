/*
 * Keeps one SharedPreferences file, opened lazily from ActivityTracker's context, and reads values
 * back from its full map. Because of that, a number stored as Int, Long or Float reads back
 * through whichever numeric getter is used. put chooses the editor call by the value's runtime
 * type. ActivityTracker must hold a context before the first call.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed key-value store of the ad layer (request counters, eTags, cached configs, eCPMs).
 * Numbers are read back as any stored number type; `commit` writes synchronously.
 */
object PrefStore {
    /**
     * Volatile together with the double check in load, so the file is opened once even when
     * threads race.
     */
    @Volatile
    private var preferences: SharedPreferences? = null

    @JvmStatic
    fun load(): SharedPreferences = preferences ?: synchronized(this) {
        // This second check inside the lock lets a thread that waited see the file another thread
        // already opened.
        preferences ?: ActivityTracker.getContext().getSharedPreferences(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()), Context.MODE_PRIVATE
        ).also { preferences = it }
    }

    /**
     * Reads through getAll, so a stored Float 2.7 read by getInt gives 2. A non-number value
     * answers null, and therefore the default.
     */
    private fun number(key: String): Number? = load().all[key] as? Number

    @JvmStatic
    fun contains(key: String): Boolean = load().contains(key)

    /**
     * Any stored type is turned to text with toString, so a stored Int 5 reads as "5". Only a
     * missing key gives defValue.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defValue: String = ""): String =
        load().all[key]?.toString() ?: defValue

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defValue: Int = 0, commit: Boolean = false): Int =
        number(key)?.toInt() ?: defValue

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defValue: Long = 0L, commit: Boolean = false): Long =
        number(key)?.toLong() ?: defValue

    @JvmStatic
    @JvmOverloads
    fun getFloat(key: String, defValue: Float = 0f): Float = number(key)?.toFloat() ?: defValue

    @JvmStatic
    @JvmOverloads
    fun put(key: String, value: Any?, commit: Boolean = false) {
        val editor = load().edit()
        when (value) {
            // null removes the key. A Double is narrowed to Float, because SharedPreferences has
            // no double. Any other object is stored by its toString.
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // commit writes at once and blocks. apply updates the in-memory map now and writes to disk
        // later.
        if (commit) editor.commit() else editor.apply()
    }

    @JvmStatic
    @JvmOverloads
    fun putString(key: String, value: String, commit: Boolean = false) = put(key, value, commit)

    @JvmStatic
    @JvmOverloads
    fun putInt(key: String, value: Int, commit: Boolean = false) = put(key, value, commit)

    @JvmStatic
    @JvmOverloads
    fun putLong(key: String, value: Long, commit: Boolean = false) = put(key, value, commit)

    @JvmStatic
    @JvmOverloads
    fun putFloat(key: String, value: Float, commit: Boolean = false) = put(key, value, commit)
}
