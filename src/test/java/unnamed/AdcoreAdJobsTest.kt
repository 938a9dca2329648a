/*
 * Runs whole ad jobs through BannerAdManager under Robolectric. Each test builds its setting with
 * AdcoreTestEnv.start, starts a job with EventHub2.putBoolean or a private manager step called by
 * reflection, and idles the main looper. It then checks the calls recorded by BigoStandIn, the
 * readiness answer from EventHub2.getBoolean and the events that reached the Game receiver. Tests
 * that need a backend start a MockWebServer and point BaseStrategy.HOST_SETTING at it. Server,
 * property and Lottie executor are process-wide, so tearDown restores all three. BigoStandIn.calls
 * is static and shared, so tests that read it clear it first.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieTask
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sg.bigo.ads.api.BigoStandIn

/**
 * Jobs 14-16 and 18 from the game's calls on [BannerAdManager] (registered on EventHub2 as the
 * launcher does) through the slot, source and platform layers to a network stand-in, and back to
 * the game through EventHub2's pending provider.
 *
 * The game's keys and the ad types are hidden strings that all read as "", so every game key routes
 * to the first branch of BannerAdManager (load) or its first query; the other steps the game's keys
 * route to are run by name. Every kind and type likewise reaches the first platform and adapter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdcoreAdJobsTest {
    /**
     * Backend of the running test, kept so tearDown can shut it down; stays null in tests that
     * start none.
     */
    private var server: MockWebServer? = null
    /**
     * Lottie's executor as it was at construction, so holdBackAnimations can swap it and tearDown
     * can put it back.
     */
    private val animations = LottieTask.EXECUTOR

    @After
    fun tearDown() {
        server?.shutdown()
        System.clearProperty(BaseStrategy.HOST_SETTING)
        LottieTask.EXECUTOR = animations
    }

    @Test
    fun job14_configIsRequestedFromTheBackendHostAndAFailureReachesTheGame() {
        val backend = MockWebServer().also { server = it }
        // One queued answer carrying code 401 under an empty key, which the chain reads as no
        // config.
        backend.enqueue(MockResponse().setBody("{\"\":\"401\"}"))
        backend.start()
        // trimEnd drops the slash that url("/") ends with, so the code's own path starting with
        // "/service_aps" joins without a double slash.
        System.setProperty(BaseStrategy.HOST_SETTING, backend.url("/").toString().trimEnd('/'))
        // seedConfig = false leaves the cache empty, so the load must ask the backend for the
        // config.
        val (_, _, game) = AdcoreTestEnv.start(3, "zone-cfg", seedConfig = false)

        EventHub2.putBoolean("", 3, false, "")
        AdcoreTestEnv.idle()
        // takeRequest returns null after five seconds without a request, and assertNotNull turns
        // that into a failure.
        val request = backend.takeRequest(5, TimeUnit.SECONDS)
        assertNotNull(request)
        assertEquals("POST", request!!.method)
        assertEquals("/service_aps/ad_unit/get_info", request.path)
        assertTrue(request.body.size > 0)

        // The answer is not a config (code 401): the slot's load fails and the game is told.
        val deadline = System.currentTimeMillis() + 5000
        // The failure crosses from the network thread to the main thread before the game sees it,
        // so this polls for up to five seconds and idles the looper each round.
        while (game.events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            AdcoreTestEnv.idle()
        }
        // Game records "scope:tag", so exactly one event came for position 3.
        assertEquals(listOf("3:{\"\":\"\"}"), game.events)
    }

    @Test
    fun job16_fullScreenAdLoadsIsReadyShowsAndReportsToTheGame() {
        BigoStandIn.calls.clear()
        val (_, manager, game) = AdcoreTestEnv.start(7, "zone-fs")

        EventHub2.putBoolean("", 7, false, "")
        AdcoreTestEnv.idle()
        assertTrue(BigoStandIn.calls.toString(), BigoStandIn.calls.contains("load:unit-zone-fs"))
        // The readiness query for position 7 answers true once the slot holds a loaded ad.
        assertEquals(true, EventHub2.getBoolean("", 7, ""))

        // The private step takes the position and a JSON string and answers true when a show
        // starts.
        assertEquals(true, AdcoreTestEnv.call(manager, "showAdAndReturn", 7, "{}"))
        AdcoreTestEnv.idle()
        assertTrue(BigoStandIn.calls.toString(), BigoStandIn.calls.contains("show:unit-zone-fs"))
        // Two or more events must reach the game across load and show; their content is not
        // checked.
        assertTrue(game.events.toString(), game.events.size >= 2)
    }

    @Test
    fun job15_bannerIsPlacedInItsContainerLoadedShownAndClosed() {
        BigoStandIn.calls.clear()
        val (activity, manager, game) = AdcoreTestEnv.start(9, "zone-banner")

        AdcoreTestEnv.call(manager, "loadAndShowLater", 9, "{\"\":{}}")
        AdcoreTestEnv.idle()
        // Advances the main looper by three seconds of simulated time between two idles, so posts
        // delayed by the show-later step run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        AdcoreTestEnv.idle()
        // Collects the children of each FrameLayout placed directly on the decor view; the banner
        // is expected among them.
        val root = activity.window.decorView as ViewGroup
        val container = (0 until root.childCount).map { root.getChildAt(it) }
            .filterIsInstance<FrameLayout>().flatMap { layout -> (0 until layout.childCount).map { layout.getChildAt(it) } }
        assertTrue(container.isNotEmpty())
        assertTrue(BigoStandIn.calls.toString(), BigoStandIn.calls.contains("load:unit-zone-banner"))
        assertTrue(BigoStandIn.calls.toString(), BigoStandIn.calls.contains("show:unit-zone-banner"))

        AdcoreTestEnv.call(manager, "closeAd", 9)
        AdcoreTestEnv.idle()
        assertTrue(game.events.toString(), game.events.isNotEmpty())
    }

    @Test
    fun job18_aWaterfallMovesOnToTheNextUnitOfTheSameNetwork() {
        BigoStandIn.calls.clear()
        // One network with three units in this order: an empty id at 9.0, "wf-a" at 2.0, "wf-b" at
        // 8.0.
        val config = AdcoreTestEnv.config("zone-wf", listOf("" to 9.0, "wf-a" to 2.0, "wf-b" to 8.0))
        val (_, _, game) = AdcoreTestEnv.start(11, "zone-wf", config = config)

        // The unit without an id fails; the next unit of the same network loads and the slot is ready.
        EventHub2.putBoolean("", 11, false, "")
        AdcoreTestEnv.idle()
        assertEquals(listOf("load:wf-a"), BigoStandIn.calls.filter { it.startsWith("load:") })
        assertEquals(true, EventHub2.getBoolean("", 11, ""))
        // A load that succeeds after one failed unit tells the game nothing.
        assertTrue(game.events.toString(), game.events.isEmpty())
    }

    @Test
    fun job18_bothUnitsBidAndTheWinNoticeCarriesTheRunnerUpsBid() {
        BigoStandIn.calls.clear()
        // Different prices per unit make the bids distinct: "bid-b" at 6.0 wins over "bid-a" at
        // 2.5.
        BigoStandIn.prices["bid-a"] = 2.5
        BigoStandIn.prices["bid-b"] = 6.0
        // allAtOnce gives the smart waterfall that loads both units together.
        val config = AdcoreTestEnv.config("zone-bid", listOf("bid-a" to 1.0, "bid-b" to 1.0), allAtOnce = true)
        val (_, manager, _) = AdcoreTestEnv.start(12, "zone-bid", config = config)

        EventHub2.putBoolean("", 12, false, "")
        AdcoreTestEnv.idle()
        assertTrue(BigoStandIn.calls.toString(), BigoStandIn.calls.containsAll(listOf("load:bid-a", "load:bid-b")))
        AdcoreTestEnv.call(manager, "showAdAndReturn", 12, "{}")
        AdcoreTestEnv.idle()
        // The win notice carries the runner-up's 2.5, and the show goes to the winner "bid-b".
        assertTrue(BigoStandIn.calls.toString(), BigoStandIn.calls.containsAll(listOf("win:2.5", "show:bid-b")))
    }

    /** A slot of the game's first kind at [posId] that reports to the game, loaded in the background. */
    private fun backgroundLoad(activity: Activity, posId: Int, zoneId: String) {
        // Builds a slot directly, without the manager, with an EventTracker for posId so its
        // results would reach the game.
        val slot = AdSlotLoader(zoneId, "", FirstAd(activity, zoneId).apply { setEventTracker(EventTracker(posId)) })
        // javaPrimitiveType selects the method whose second parameter is the primitive boolean;
        // the boxed class would not match it.
        val loadZone = AdSlotLoader::class.java.getDeclaredMethod("loadZone", String::class.java, Boolean::class.javaPrimitiveType)
        loadZone.isAccessible = true
        // true is the flag under which the load runs in the background, as the tests below use it.
        loadZone.invoke(slot, "", true)
    }

    /** The context the latest loading dialog was made with. */
    private fun dialogActivity() = (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext

    /** The loading dialog's animation is a hidden asset name that reads as "": it is left unloaded. */
    private fun holdBackAnimations() {
        // An executor that drops every task, so Lottie never starts loading the asset.
        LottieTask.EXECUTOR = Executor { }
    }

    @Test
    fun job14_aBackgroundLoadWhoseConfigFailsTellsTheGameNothing() {
        val backend = MockWebServer().also { server = it }
        backend.enqueue(MockResponse().setBody("{\"\":\"401\"}"))
        backend.start()
        System.setProperty(BaseStrategy.HOST_SETTING, backend.url("/").toString().trimEnd('/'))
        val (activity, _, game) = AdcoreTestEnv.start(5, "zone-bg", seedConfig = false)

        // The answer is not a config (code 401): a load in the background keeps that from the game.
        backgroundLoad(activity, 5, "zone-bg")
        assertNotNull(backend.takeRequest(5, TimeUnit.SECONDS))
        // Two seconds only bound how long the test waits to see that nothing arrives.
        val deadline = System.currentTimeMillis() + 2000
        while (game.events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            AdcoreTestEnv.idle()
        }
        assertTrue(game.events.toString(), game.events.isEmpty())
    }

    @Test
    fun job16_aLoadThatCannotStartClosesTheDialogAndInTheBackgroundTellsNothing() {
        holdBackAnimations()
        // A config with no units, so the show cannot start any load.
        val (activity, manager, game) = AdcoreTestEnv.start(13, "zone-none", config = AdcoreTestEnv.config("zone-none", emptyList()))

        // The config holds no unit: the game is told and the loading dialog closes.
        AdcoreTestEnv.call(manager, "showAdAndReturn", 13, "{}")
        AdcoreTestEnv.idle()
        // Snapshot of what the foreground show told the game, compared later with what the
        // background load adds.
        val told = game.events.toList()
        assertTrue(told.isNotEmpty())
        assertSame(activity, dialogActivity())
        // The dialog was made on the test's activity and is closed again once the show cannot
        // start.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        backgroundLoad(activity, 13, "zone-none")
        AdcoreTestEnv.idle()
        // An unchanged list shows that the background load's failure added no event.
        assertEquals(told, game.events)
    }

    @Test
    fun job16_aRecreatedActivityGetsAdsOfItsOwn() {
        holdBackAnimations()
        val (activity, manager, _) = AdcoreTestEnv.start(14, "zone-rot", config = AdcoreTestEnv.config("zone-rot", emptyList()))
        AdcoreTestEnv.call(manager, "showAdAndReturn", 14, "{}")
        AdcoreTestEnv.idle()
        assertSame(activity, dialogActivity())

        // The activity is recreated, as on rotation: the next show is made for the new one.
        manager.onDestroy(activity)
        val next = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.onCreate(next)
        AdcoreTestEnv.call(manager, "showAdAndReturn", 14, "{}")
        AdcoreTestEnv.idle()
        assertSame(next, dialogActivity())
    }

    @Test
    fun job15_theBannerRootGoesOnTheActivityThatIsThere() {
        val (activity, _, _) = AdcoreTestEnv.start(9, "zone-root")

        // No activity yet: the container is placed nowhere, and nothing fails.
        val manager = BannerAdManager()
        // The step answers the container it made for position 9, even when there is no activity to
        // place it on.
        val container = AdcoreTestEnv.call(manager, "attachBannerContainer", 9, null) as FrameLayout
        assertNull(container.parent)
        manager.onCreate(activity)
        AdcoreTestEnv.call(manager, "attachBannerContainer", 9, null)
        // The container sits in one more layer, whose parent is the decor view.
        assertSame(activity.window.decorView, container.parent.parent)

        // A later activity gets the banners.
        val next = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.onCreate(next)
        AdcoreTestEnv.call(manager, "attachBannerContainer", 9, null)
        // The same container object moves to the decor view of the latest activity.
        assertSame(next.window.decorView, container.parent.parent)
    }
}
