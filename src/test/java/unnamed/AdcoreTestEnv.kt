/*
 * Common setting for the ad tests. start wires the app context, the preference stores, the
 * connectivity service, the slot JSON and, unless told not to, the cached config. It then
 * registers a new BannerAdManager on EventHub2 and hands it a built activity. Tests call start
 * first, then drive the chain with idle and call. EventHub2 and AdCache are process-wide, so start
 * replaces the pending provider and removes earlier managers every time.
 */
package unnamed

import android.app.Activity
import android.content.Context
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Test setting of the ad chain: the app context, the connectivity service under the name the code
 * asks for, the game's slot id for a position (the prefs JSON), a zone's config as the slot hands it
 * to the cache, the manager registered on EventHub2 and told of the activity, and the game's side
 * that receives the events.
 */
object AdcoreTestEnv {
    /** The game's event receiver: what reached it through EventHub2's pending provider. */
    class Game : ValueAccessor {
        /**
         * One "scope:tag" entry per clearValue call, in arrival order; tests compare the whole
         * list.
         */
        val events = mutableListOf<String>()
        override fun clearValue(key: String?, scope: Int, tag: String?) {
            events.add("$scope:$tag")
        }
    }

    /**
     * The default config is built from zoneId at call time; seedConfig = false skips the cache so
     * the code must fetch a config.
     */
    fun start(posId: Int, zoneId: String, seedConfig: Boolean = true, config: ZoneAdConfig = config(zoneId)): Triple<Activity, BannerAdManager, Game> {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        PreferenceStore.init(app)
        // The code asks for the connectivity service under its hidden name.
        shadowOf(app).setSystemService(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            app.getSystemService(Context.CONNECTIVITY_SERVICE)
        )
        // Maps "<posId>_" to the zone: position 9 and zone "zone-banner" give
        // {"9_":"zone-banner"}.
        PrefsStore.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "{\"${posId}_\":\"$zoneId\"}")
        if (seedConfig) AdCache.instance.onLoadSuccess(config)
        val game = Game()
        EventHub2.pendingProvider = game
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One manager per test: the hub outlives a test's application.
        (EventHub2.getProviders() as MutableList<Any>).removeAll { it is BannerAdManager }
        val manager = BannerAdManager()
        EventHub2.registerProvider(manager)
        // Told of the activity after registration, so the new manager receives it.
        EventHub2.onCreate(activity)
        return Triple(activity, manager, game)
    }

    /**
     * A zone's config: one network with its units (id and price), the network's app id in its extras;
     * a serial waterfall, or with [allAtOnce] the smart waterfall that loads every unit at once.
     */
    fun config(zoneId: String, units: List<Pair<String, Double>> = listOf("unit-$zoneId" to 4.0), allAtOnce: Boolean = false): ZoneAdConfig {
        // The 21st and 22nd values switch between the smart waterfall that loads all units (1, 0)
        // and the serial waterfall (0, 1).
        val rules = AdUnitConfigs(
            true, 100, 0, 0L, 0L, true, "", 0, 0, false, 0, 0,
            0, 0, 0, 0, "", "", "", 0, if (allAtOnce) 1 else 0, if (allAtOnce) 0 else 1, "", ""
        )
        val network = AdConfiguration()
        network.adUnitConfigs = rules
        units.forEach { (id, price) -> network.items.add(AdItem(id, price)) }
        // The network's app id "app-1" goes in its extras under the key the code reads.
        network.extras[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = "app-1"
        return ZoneAdConfig().apply {
            adId = zoneId
            adRequest = rules
            // A fresh loadTime keeps the config from expiring for thirty minutes.
            loadTime = System.currentTimeMillis()
            items.add(network)
        }
    }

    fun idle() {
        // Runs the main looper's due tasks five times over, so callbacks posted by those tasks
        // also get a chance to run.
        repeat(5) { ShadowLooper.idleMainLooper() }
    }

    /** Runs a private step of the manager that the game's keys route to. */
    fun call(manager: BannerAdManager, name: String, vararg args: Any?): Any? {
        // The first method with that name is taken, so overloads are not told apart; an unknown
        // name throws NoSuchElementException.
        val method = BannerAdManager::class.java.declaredMethods.first { it.name == name }
        method.isAccessible = true
        // The arguments are spread into the call, so a null stays a single null argument; the
        // step's result is returned as it is.
        return method.invoke(manager, *args)
    }
}
