/*
 * Tests the source layer with hand-made network ads. NetAd implements AdResult with a fixed price
 * and records in asked every call a source makes on it; SlotSide records what a source passes up.
 * setUp builds a fresh AdRequestContext with SlotSide as callback before each test. The first
 * three tests check order and selection in AdCacheBid, MediatedAdSource and SmartWtfAdLoader. The
 * later ones use SilentAd, whose network never answers, to check the load timer, retry delays,
 * cancelling and banner focus listeners, advancing the main looper with ShadowLooper alongside
 * real sleeps.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rules of the source layer: waterfall order, bid settlement, the smart-waterfall floor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdcoreMediationRulesTest {

    /** A network ad as the sources see it; records what it was asked. */
    class NetAd(private val id: String, private val price: Double, var ready: Boolean = false) : AdResult {
        /**
         * Calls in the order they came; tests compare the whole list.
         */
        val asked = mutableListOf<String>()
        var listener: AdCallback? = null
        override fun getZoneId() = id
        override fun getPlacementId() = id
        override fun getAdKey() = "net-$id"
        override fun getTag() = ""
        override fun getDescription() = ""
        /**
         * Revenue of one show at this eCPM, price per thousand: a price of 5.0 gives 0.005.
         */
        override fun getRevenue() = price / 1000
        override fun getEcpm() = price
        override fun getPrice() = price
        override fun getAdType() = ""
        override fun getPlatformCode() = ""
        override fun getNetworkId() = id
        override fun getBidToken() = ""
        override fun getBidExtra() = ""
        override fun isLoaded() = ready
        /**
         * Keeps the listener so a test can check which object the source handed it.
         */
        override fun withListener(listener: AdCallback?): AdResult = apply { this.listener = listener }
        override fun loadAd2(container: AdContainer?, context: Context?) { asked.add("load") }
        /**
         * Records the container's price, so a test sees the price the source set before the show.
         */
        override fun showInto(container: AdContainer, context: Context?): Boolean { asked.add("show:" + container.price); return true }
        override fun cleanAd(onlyClearCache: Boolean) { asked.add("clean") }
        /**
         * Records the winner's zone id, such as "lost-to:b".
         */
        override fun onBidderFail(winner: AdResult, other: AdResult?) { asked.add("lost-to:" + winner.zoneId) }
        /**
         * Failure event carrying this ad's id as network id, which SlotSide.failed records.
         */
        fun event() = AdEvent2("zone", "", id, "", getAdKey())
    }

    /** The slot's side of the source: what reached it. */
    class SlotSide : AdCallback {
        val loaded = mutableListOf<AdResult>()
        val failed = mutableListOf<String>()
        override fun onAdLoadSuccess(ad: AdResult) { loaded.add(ad) }
        override fun onAdLoadFailed(ad: AdEvent2, error: AdError2) { failed.add(ad.networkId) }
    }

    private lateinit var slot: SlotSide
    private lateinit var request: AdRequestContext

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        slot = SlotSide()
        // Every source in a test shares this context, so results of all of them reach the same
        // SlotSide.
        request = AdRequestContext("zone", "", AdLoaderFactory.PARALLEL, AdContainer(), WeakReference(app), slot)
    }

    @Test
    fun serialWaterfallLoadsInPriceOrderAndMovesOnWhenOneFails() {
        val low = NetAd("low", 1.0)
        val high = NetAd("high", 9.0)
        val mid = NetAd("mid", 5.0)
        val source = AdCacheBid(request)
        // sortForLoad puts the highest price first here, so "high" at 9.0 is asked first.
        source.bids.addAll(BidSorter.sortForLoad(listOf(low, high, mid)))
        // notifyLoaded(false) starts the first unit only; isLoaded is true while a load is under
        // way and false once one has succeeded, as the asserts show.
        assertTrue(source.notifyLoaded(false))
        assertEquals(listOf("load"), high.asked)
        assertTrue(source.isLoaded())

        // A failure of "high" moves on to "mid"; "low" is still not asked.
        source.onAdLoadFailed(high.event(), AdError2(304, "timeout"))
        assertEquals(listOf("load"), mid.asked)
        assertTrue(low.asked.isEmpty())

        mid.ready = true
        // The success reaches the slot exactly once, and findReadyAd then answers that same ad.
        source.onAdLoadSuccess(mid)
        assertFalse(source.isLoaded())
        assertSame(mid, slot.loaded.single())
        assertSame(mid, source.findReadyAd())
    }

    @Test
    fun bidSettlementPicksTheHighestEcpmAndTellsTheLosers() {
        val source = MediatedAdSource(request)
        val a = NetAd("a", 3.0, ready = true)
        val b = NetAd("b", 7.0, ready = true)
        val c = NetAd("c", 5.0, ready = true)
        // "d" has the top price, 20.0, but is not loaded, so it is left out and told nothing.
        val notReady = NetAd("d", 20.0)
        source.mediationList.addAll(listOf(a, notReady))
        source.bidderList.addAll(listOf(b, c))

        // Settles over both lists: b at 7.0 wins, c at 5.0 is runner-up, a at 3.0 loses.
        val result = source.selectBestAd(true)
        assertSame(b, result.bid)
        assertSame(c, result.second)
        // The winner is told nothing, while every ready loser gets "lost-to:b".
        assertTrue(b.asked.isEmpty())
        assertEquals(listOf("lost-to:b"), a.asked)
        assertEquals(listOf("lost-to:b"), c.asked)
        assertTrue(notReady.asked.isEmpty())

        // Without settlement (a look at the best), nobody is told.
        a.asked.clear(); c.asked.clear()
        source.selectBestAd(false)
        assertTrue(a.asked.isEmpty() && c.asked.isEmpty())
    }

    @Test
    fun smartWaterfallStartsAboveTheLastShownEcpm() {
        val pool = MediatedAdSource(request)
        // filterValid drops the empty-id unit despite its 50.0 and orders the rest by rising
        // price: u2, u5, u9.
        val units = BidSorter.filterValid(listOf(NetAd("u9", 9.0), NetAd("u2", 2.0), NetAd("u5", 5.0), NetAd("", 50.0)))
        assertEquals(listOf("u2", "u5", "u9"), units.map { it.zoneId })

        // Nothing shown yet: no floor, nothing loads.
        val loader = SmartWtfAdLoader("unit-a", pool, request)
        // Without a recorded eCPM for "unit-a" there is no floor, so dispatch answers false and
        // asks no unit.
        assertFalse(loader.dispatch("", null, units))
        assertTrue(units.all { (it as NetAd).asked.isEmpty() })

        // Last shown at 4.0: the first unit priced above it loads, into the pool.
        EcpmTracker.recordEcpm("unit-a", 4.0f)
        assertTrue(loader.dispatch("", null, units))
        val u5 = units[1] as NetAd
        assertEquals(listOf("load"), u5.asked)
        // The started unit reports to the pool, so its result lands in MediatedAdSource rather
        // than the slot.
        assertSame(pool, u5.listener)
        assertTrue((units[0] as NetAd).asked.isEmpty())
        assertTrue(loader.isRunning())

        // A pool that already holds a better live ad stops the climb.
        EcpmTracker.recordEcpm("unit-b", 4.0f)
        pool.mediationList.add(NetAd("live", 8.0, ready = true))
        val units2 = BidSorter.filterValid(listOf(NetAd("v5", 5.0), NetAd("v9", 9.0)))
        // With a ready 8.0 ad already in the pool, neither v5 nor v9 is asked.
        assertFalse(SmartWtfAdLoader("unit-b", pool, request).dispatch("", null, units2))
        assertTrue(units2.all { (it as NetAd).asked.isEmpty() })
    }

    /** A platform whose SDK is ready, so loads go straight to the network. */
    class ReadyPlatform : AdPlatform() {
        override fun load(context: Context, request: AdRequest2, onLoad: (AdAdapterBase) -> Unit) {}
        override fun fetch(context: AdContext): AdResult? = null
        /**
         * The SDK counts as ready, so a load goes straight to requestAd without waiting on load.
         */
        override fun isInitialized(first: String, second: String) = true
        override fun removeAd(adType: String, unitId: String, networkId: String) {}
    }

    /** A network ad whose network never answers. */
    class SilentAd(context: AdContext) : AbstractAdLoader(context, "silent", "", ReadyPlatform()) {
        val requests = AtomicInteger()
        val retries = AtomicInteger()
        override fun onLoadTimeout() {}
        /**
         * Always true, so every error goes to the retry schedule until its limit.
         */
        override fun shouldRetry() = true
        override fun resetState() {}
        override fun onLoadFailed2(code: String, message: String, error: AdError2?) {}
        override fun requestAd(context: Context?) { requests.incrementAndGet() }
        override fun retryLoad(context: Context?) { retries.incrementAndGet() }
        override fun showInto(container: AdContainer, context: Context?) = false
    }

    @Test
    fun loadTimesOutAfterTenSecondsAndRetriesThreeTimesWithGrowingDelays() {
        // "unit-1" is the id the failure reports, which SlotSide.failed records.
        val ad = SilentAd(AdContext("", "zone", "unit-1", emptyMap<String, Any>(), 0L, 1.0, 1.0, emptyList<Any>()))
        ad.withListener(slot)
        // The load asks the network once at once; the timer then runs without an answer.
        ad.loadAd2(AdContainer(), RuntimeEnvironment.getApplication())
        assertEquals(1, ad.requests.get())

        // The 10 s load timer reports the failure once.
        val deadline = System.currentTimeMillis() + 15000
        while (slot.failed.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertEquals(listOf("unit-1"), slot.failed)

        // Each failure retries after 2, 4, then 8 s; the fourth gives up.
        for ((n, delay) in listOf(2L, 4L, 8L).withIndex()) {
            ad.onLoadError(500, "no fill")
            ShadowLooper.idleMainLooper(delay - 1, TimeUnit.SECONDS)
            Thread.sleep(200)
            assertEquals(n, ad.retries.get())
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val until = System.currentTimeMillis() + 3000
            while (ad.retries.get() == n && System.currentTimeMillis() < until) Thread.sleep(20)
            assertEquals(n + 1, ad.retries.get())
        }
        // The fourth error schedules nothing: twenty simulated seconds later retries is still 3.
        ad.onLoadError(500, "no fill")
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        Thread.sleep(300)
        assertEquals(3, ad.retries.get())
        // Only the first failure of a load reaches the source.
        assertEquals(1, slot.failed.size)
    }

    private fun silentAd() = SilentAd(AdContext("", "zone", "unit-2", emptyMap<String, Any>(), 0L, 1.0, 1.0, emptyList<Any>()))

    @Test
    fun aCancelledLoadReportsNoAdAndALoadedOneDoes() {
        val ad = silentAd()
        ad.withListener(slot)
        ad.loadAd2(AdContainer(), RuntimeEnvironment.getApplication())
        // Cancelling before the network has answered reports no ad.
        ad.cancelLoad()
        assertTrue(slot.loaded.isEmpty())

        // The network answered: the same step reports the ad.
        ad.loaded.set(true)
        ad.cancelLoad()
        assertSame(ad, slot.loaded.single())
    }

    @Test
    fun aRefreshedBannerLeavesNoListenerOnTheWindow() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val root = FrameLayout(controller.get())
        controller.get().setContentView(root)
        val ad = silentAd()
        val first = View(controller.get())
        val second = View(controller.get())
        ad.addToRootView(root, first)
        // The second banner takes the first one's place in the root.
        ad.addToRootView(root, second)

        // Focus comes back: only the banner still in the root is shown again.
        first.visibility = View.INVISIBLE
        second.visibility = View.INVISIBLE
        // Focus lost and regained fires the window listener; only the banner still in the root is
        // restored.
        controller.windowFocusChanged(false).windowFocusChanged(true)
        assertEquals(View.VISIBLE, second.visibility)
        assertEquals(View.INVISIBLE, first.visibility)
    }
}
