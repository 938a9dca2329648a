/*
 * Keeps one ordered, duplicate-free list of providers for the launcher activity and fans calls out
 * to them. Lifecycle calls filter the list for ActivityListener instances each time, so a provider
 * implementing both interfaces gets lifecycle and value calls alike. Reads ask ValueAccessor
 * providers in registration order and stop at the first non-null answer; writes and clears go to
 * every accessor. The latest created or resumed activity is tracked through a weak reference, and
 * destroying that activity empties the list.
 */
package unnamed

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The bridge between the launcher activity, its providers and the game. Providers are registered
 * in order; lifecycle and focus calls go to every [ActivityListener], the game's [ValueAccessor]
 * calls go to the providers in order and the first non-null answer wins.
 */
object EventHub2 : ValueAccessor {
    private val tag = StringDecoder2.decode(byteArrayOf(), byteArrayOf())
    /**
     * Copy-on-write, so a provider registered from another thread cannot break a loop that is
     * reading the list.
     */
    private val providers = CopyOnWriteArrayList<Any>()
    /**
     * Weak, so the hub does not keep a finished activity alive; get returns null once it is
     * collected.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    @JvmStatic
    val instance: EventHub2
        get() = this

    /** The game-side accessor that events are pushed to through [ValueAccessor.clearValue]. */
    @get:JvmName("pendingProvider")
    @set:JvmName("setPendingProvider")
    var pendingProvider: ValueAccessor? = null

    @JvmStatic
    fun getPendingProvider(): ValueAccessor? = pendingProvider

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivityRef?.get()

    @JvmStatic
    fun getTag(): String = tag

    fun registerProvider(provider: Any) {
        // The contains check keeps each provider once, so registering the same provider again
        // leaves its first position in place.
        if (!providers.contains(provider)) providers.add(provider)
    }

    fun getProviders(): List<Any> = providers

    private fun listeners() = providers.filterIsInstance<ActivityListener>()

    private fun accessors() = providers.filterIsInstance<ValueAccessor>()

    /**
     * Inline, so the lambda costs no allocation; if provider A answers null and B answers 5 to
     * getInt, the result is 5 and providers after B are not asked.
     */
    private inline fun <T> firstAnswer(ask: (ValueAccessor) -> T?): T? {
        for (accessor in accessors()) {
            val answer = ask(accessor)
            if (answer != null) return answer
        }
        return null
    }

    fun onCreate(activity: Activity) {
        // The reference is set before the listeners run, so getCurrentActivity already returns
        // this activity inside their onCreate.
        currentActivityRef = WeakReference(activity)
        // Every listener gets onPreCreate before any of them gets onCreate.
        listeners().forEach { it.onPreCreate(activity) }
        listeners().forEach { it.onCreate(activity) }
    }

    fun onStart(activity: Activity) = listeners().forEach { it.onStart(activity) }

    fun onResume(activity: Activity) {
        // A resumed activity becomes the tracked one, so a later onDestroy of the activity it
        // replaced leaves the providers in place.
        currentActivityRef = WeakReference(activity)
        listeners().forEach { it.onResume(activity) }
    }

    fun onPause(activity: Activity) = listeners().forEach { it.onPause(activity) }

    fun onStop(activity: Activity) = listeners().forEach { it.onStop(activity) }

    /** The providers end with the activity they were registered for: they are dropped after it. */
    fun onDestroy(activity: Activity) {
        listeners().forEach { it.onDestroy(activity) }
        // Only the tracked activity clears state; destroying an older activity after a newer one
        // resumed keeps the list.
        if (getCurrentActivity() === activity) {
            currentActivityRef = null
            // Listeners get onDestroy before the list is emptied, so they are told before they are
            // dropped.
            providers.clear()
        }
    }

    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) =
        listeners().forEach { it.onWindowFocusChanged(activity, hasFocus) }

    override fun getString(key: String?, scope: Int, tag: String?): String? =
        firstAnswer { it.getString(key, scope, tag) }

    override fun getLong(key: String?, scope: Int, tag: String?): Long? =
        firstAnswer { it.getLong(key, scope, tag) }

    override fun getInt(key: String?, scope: Int, tag: String?): Int? =
        firstAnswer { it.getInt(key, scope, tag) }

    override fun getBoolean(key: String?, scope: Int, tag: String?): Boolean? =
        firstAnswer { it.getBoolean(key, scope, tag) }

    override fun getBooleanWithScope(key: String?, defaultValueResource: String?, scope: Int): Boolean? =
        firstAnswer { it.getBooleanWithScope(key, defaultValueResource, scope) }

    override fun getDouble(key: String?, scope: Int, tag: String?): Double? =
        firstAnswer { it.getDouble(key, scope, tag) }

    override fun getObject(key: String?, scope: Int, tag: String?): Any? =
        firstAnswer { it.getObject(key, scope, tag) }

    override fun getFloat(key: String?, scope: Int, tag: String?): Float? =
        firstAnswer { it.getFloat(key, scope, tag) }

    /**
     * Writes reach every accessor, not only the first one that would answer a read.
     */
    override fun putValue(key: String?, scope: Int, override: Boolean, tag: String?, value: Any?) =
        accessors().forEach { it.putValue(key, scope, override, tag, value) }

    override fun putBoolean(key: String?, scope: Int, value: Boolean, tag: String?) =
        accessors().forEach { it.putBoolean(key, scope, value, tag) }

    override fun clearValue(key: String?, scope: Int, tag: String?) =
        accessors().forEach { it.clearValue(key, scope, tag) }

    override fun putJson(json: JSONObject?) {
        // A null object is not passed on, so accessors only receive a real object to fill.
        if (json == null) return
        accessors().forEach { it.putJson(json) }
    }

    /** The directory that the providers publish through [putJson], as text for the game. */
    override fun toString(): String = JSONObject().also { putJson(it) }.toString()
}
