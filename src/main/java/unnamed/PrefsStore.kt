/*
 * Wraps either its own SharedPreferences or, when built with null, the shared PreferenceStore;
 * every method first checks which one it holds. For example, putInt with 7 writes "7", and getInt
 * parses it back. The companion's static calls all go to the one null-backed instance.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store. Values are kept as text, so a key read with another type than it was
 * written with gives the default. The shared store is [PreferenceStore]'s file (opened by
 * [PrefKeys.init]); a store of its own name is opened with the constructor or [open].
 */
class PrefsStore private constructor(private val prefs: SharedPreferences?) {

    /**
     * Opens a MODE_PRIVATE file under the given name right away.
     */
    constructor(context: Context, name: String) : this(context.getSharedPreferences(name, Context.MODE_PRIVATE))

    /**
     * A null from either store becomes defaultValue. A stored text is returned as it is, even an
     * empty one.
     */
    fun getString(key: String, defaultValue: String = ""): String =
        (if (prefs == null) PreferenceStore.getString(key, null) else prefs.getString(key, null)) ?: defaultValue

    fun putString(key: String, value: String?) {
        if (prefs == null) PreferenceStore.putString(key, value) else prefs.edit().putString(key, value).apply()
    }

    fun contains(key: String): Boolean = if (prefs == null) PreferenceStore.contains(key) else prefs.contains(key)

    /**
     * Parses the text from getString. A missing key, or text such as "7.5", fails toIntOrNull and
     * gives defaultValue.
     */
    fun getInt(key: String, defaultValue: Int = 0): Int = getString(key).toIntOrNull() ?: defaultValue

    fun putInt(key: String, value: Int) = putString(key, value.toString())

    fun getLong(key: String, defaultValue: Long = 0L): Long = getString(key).toLongOrNull() ?: defaultValue

    fun putLong(key: String, value: Long) = putString(key, value.toString())

    /**
     * toBooleanStrictOrNull accepts only exactly "true" or "false", so "TRUE" or "1" gives
     * defaultValue.
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        getString(key).toBooleanStrictOrNull() ?: defaultValue

    fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())

    /**
     * Stores toString of the value, so put("k", 3L) followed by getInt("k") gives 3.
     */
    fun put(key: String, value: Any?) = putString(key, value?.toString())

    companion object {
        // Forwards every call to PreferenceStore, so PrefKeys.init must have opened that file
        // before any companion call.
        private val shared = PrefsStore(null)

        @JvmStatic
        fun getInstance(): PrefsStore = shared

        /** A store of its own [name]; [mode] is the SharedPreferences mode. */
        fun open(mode: Int, name: String): PrefsStore? =
            AppContext.getContext()?.let { PrefsStore(it.getSharedPreferences(name, mode)) }

        fun getString(key: String, defaultValue: String = ""): String = shared.getString(key, defaultValue)

        // read and readString are typed nullable but always return a value, because getString
        // falls back to its default.
        fun read(key: String): String? = shared.getString(key)

        fun readString(key: String): String? = shared.getString(key)

        fun putString(key: String, value: String?) = shared.putString(key, value)

        fun contains(key: String): Boolean = shared.contains(key)

        fun getInt(key: String, defaultValue: Int = 0): Int = shared.getInt(key, defaultValue)

        fun putInt(key: String, value: Int) = shared.putInt(key, value)

        fun getLong(key: String, defaultValue: Long = 0L): Long = shared.getLong(key, defaultValue)

        fun putLong(key: String, value: Long) = shared.putLong(key, value)

        // Stores the time as Long text, so getLong reads it back.
        fun putTimestamp(key: String, time: Long) = shared.putLong(key, time)

        fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = shared.getBoolean(key, defaultValue)

        fun putBoolean(key: String, value: Boolean) = shared.putBoolean(key, value)
    }
}
