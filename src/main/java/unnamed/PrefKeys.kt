/*
 * Starts the app's storage and names its stored keys. init must run first: it sets the application
 * context and opens the preference file that getDeviceId reads through PrefsStore's shared store.
 * The session id is made once when the object is first used, so it differs on every run of the
 * process.
 */
package unnamed

import android.app.Application
import android.content.Context
import java.util.UUID
import okio.internal.G

/** Opens the app's preferences, and names the keys and values the app keeps in them. */
object PrefKeys {
    /**
     * A random UUID made when this object is first loaded; it stays the same for the life of the
     * process.
     */
    private val sessionId = UUID.randomUUID().toString()
    private val deviceIdKey = G.a(byteArrayOf(), byteArrayOf())

    val instance: PrefKeys
        get() = this

    /** Sets the application context and opens the shared preference file. */
    fun init(context: Context) {
        // The cast requires the application context to be an Application. AppContext is set before
        // PreferenceStore opens its file.
        AppContext.init(context.applicationContext as Application)
        PreferenceStore.init(context)
    }

    /** The id of this run of the app. */
    fun getSessionId(): String = sessionId

    /** The device id kept in the shared store ("" until one is stored). */
    fun getDeviceId(): String = PrefsStore.getString(deviceIdKey)

    @JvmStatic
    fun getKey(): String = G.a(byteArrayOf(), byteArrayOf())

    @JvmStatic
    fun attributionCompletedKey(): String = G.a(byteArrayOf(), byteArrayOf())

    @JvmStatic
    fun placementIdValue(): String = G.a(byteArrayOf(), byteArrayOf())

    @JvmStatic
    fun placementNameValue(): String = G.a(byteArrayOf(), byteArrayOf())
}
