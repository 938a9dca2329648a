/*
 * Drives each ad network's adapter end to end under Robolectric. An adapter is fetched from its
 * platform object or built with that platform, given an Events listener, loaded and shown into a
 * FrameLayout on a live Activity. The test then compares the ordered event names and the calls
 * each network SDK recorded. Every load and show is followed by idling the main looper, because
 * init, load and show callbacks arrive there. The SDK classes keep static state, so setUp clears
 * it before each test; within a test, ads built on one platform object share that platform's
 * single init.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.amazon.device.ads.DTBAdRequest
import com.applovin.mediation.ads.MaxStandIn
import com.bytedance.sdk.openadsdk.api.PAGStandIn
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.android.gms.ads.GmaStandIn
import com.mbridge.msdk.out.MBStandIn
import com.mbridge.msdk.out.MBridgeSDKFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.BigoStandIn
import java.util.concurrent.TimeUnit

/**
 * Each network: a platform creates (or an adapter is built as its platform would) the ad, the ad
 * loads through the platform's lazy SDK init, shows into a container, and reports shown, reward,
 * close and revenue to its listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdnetNetworksTest {

    /** What the ad told its source. */
    class Events : AdCallback {
        /**
         * Names are appended in callback order, so tests can assert exact sequences such as
         * loaded, shown, clicked, closed; a callback that fires twice shows up as a repeated name.
         */
        val names = mutableListOf<String>()
        var loaded: AdResult? = null
        /**
         * Holds the last error from either a load failure or a show error, since both callbacks
         * write it.
         */
        var error: AdError2? = null
        var shownParams: Map<String, Any>? = null

        override fun onAdLoadSuccess(ad: AdResult) { names += "loaded"; loaded = ad }
        override fun onAdLoadFailed(ad: AdEvent2, error: AdError2) { names += "failed"; this.error = error }
        override fun onAdShown(ad: AdEvent2, params: MutableMap<String, Any>) { names += "shown"; shownParams = params }
        override fun onAdImpression(ad: AdEvent2) { names += "impression" }
        override fun onAdClicked(ad: AdEvent2) { names += "clicked" }
        override fun onAdClosed(ad: AdEvent2) { names += "closed" }
        override fun onAdError(ad: AdEvent2, error: AdError2) { names += "showError"; this.error = error }
        override fun onRewardEarned(ad: AdEvent2) { names += "reward" }
        override fun onRewardCompleted(ad: AdEvent2) { names += "rewardDone" }
    }

    /**
     * A real Activity and FrameLayout are needed because showInto places the ad's views in the
     * container, and the native tests look those views up under root.
     */
    private lateinit var activity: Activity
    private lateinit var root: FrameLayout

    @Before
    fun setUp() {
        // PrefKeys is given the application before any adapter in the test is created.
        PrefKeys.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
        // Recorded calls and switches live in static state that survives between tests. Every test
        // therefore starts with empty call lists, no click on show, init that completes or
        // succeeds, and each SDK's init reset.
        MaxStandIn.calls.clear(); MaxStandIn.clickOnShow = false
        GmaStandIn.calls.clear(); GmaStandIn.clickOnShow = false; GmaStandIn.initCompletes = true
        PAGStandIn.calls.clear(); PAGStandIn.initResult = 0; PAGSdk.reset()
        BigoStandIn.calls.clear(); BigoStandIn.initCompletes = true; BigoAdSdk.reset()
        MBStandIn.calls.clear(); MBStandIn.initFailure = null; MBridgeSDKFactory.getMBridgeSDK().reset()
        DTBAdRequest.calls.clear()
    }

    /**
     * Only the zone, unit id, extras and price vary between tests. The unit id becomes the SDK
     * load argument (context("max-inter") records load:max-inter), and the price defaults to 2.0,
     * the source of the 2.0 eCPM and 0.002 revenue asserted below.
     */
    private fun context(networkId: String, extras: Map<String, Any> = emptyMap(), price: Double = 2.0) =
        AdContext("", "zone-1", networkId, extras, 10_000L, 0.0, price, emptyList<Any>())

    /**
     * Runs the tasks queued on the paused main looper; init, load and show callbacks are delivered
     * there, so Events sees nothing until this runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun load(ad: AdResult, events: Events) {
        ad.withListener(events)
        ad.loadAd2(AdContainer(root), activity)
        // Idles twice so that work queued by the first round of callbacks also runs before the
        // test looks at events.
        idle(); idle()
    }

    private fun show(ad: AdResult, container: AdContainer = AdContainer(root)): Boolean {
        // Returns the adapter's own answer, false when it refuses to show; the listener's events
        // only arrive after idling.
        val shown = ad.showInto(container, activity)
        idle(); idle()
        return shown
    }

    @Test
    fun maxBannerThroughItsPlatformAndAmazonPreBidForInterstitial() {
        // fetch picks the ad class from the unit; for max-banner it is a MaxBannerAd.
        val banner = MaxAdapter().fetch(context("max-banner"))!!
        assertTrue(banner is MaxBannerAd)
        val events = Events()
        load(banner, events)
        assertEquals(listOf("loaded"), events.names)
        assertTrue(show(banner))
        assertTrue(events.names.contains("shown"))
        // Revenue is the price per thousand, 2.0 / 1000 = 0.002, while eCPM keeps the price
        // itself.
        assertEquals(0.002, banner.revenue, 1e-9)
        assertEquals(2.0, banner.ecpm, 1e-9)
        assertEquals("the shown ad's eCPM is kept for its zone", 2.0f, EcpmTracker.getLastEcpm("zone-1"), 1e-6f)

        // interstitial: the Amazon slot bids first (Amazon initialised with the unit's app key)
        val unitConfigs = AdUnitConfigs(true, 0, 0, 0L, 0L, false, "", 0, 0, false, 0, 0, 0, 0, 0, 0, "", "", "", 0, 0, 1, "amz-app", "amz-slot")
        val ctx = context("max-inter").apply { setConfig(unitConfigs) }
        val inter = MaxInterstitialAdapter(ctx, "max", MaxAdapter())
        val ev2 = Events()
        load(inter, ev2)
        // Amazon init and bid are recorded, in that order, and nothing else, so each runs exactly
        // once for this load.
        assertEquals(listOf("init:amz-app", "bid:amz-slot"), DTBAdRequest.calls)
        assertTrue(MaxStandIn.calls.contains("load:max-inter"))
        assertEquals(listOf("loaded"), ev2.names)
        // With clickOnShow set, one show produces the whole sequence of shown, clicked and closed.
        MaxStandIn.clickOnShow = true
        assertTrue(show(inter))
        assertEquals(listOf("loaded", "shown", "clicked", "closed"), ev2.names)
        // After its close the interstitial reports itself as not loaded.
        assertFalse(inter.isLoaded())
    }

    @Test
    fun maxRewardedRewardsThenCloses() {
        val ad = MaxRewardedAdapter(context("max-rew"), "max", MaxAdapter())
        val events = Events()
        load(ad, events)
        assertTrue(show(ad))
        // A rewarded show reports shown and impression, then reward and rewardDone, and closed
        // last.
        assertEquals(listOf("loaded", "shown", "impression", "reward", "rewardDone", "closed"), events.names)
        assertEquals(1, ad.adSlot.rewardAmount)
    }

    @Test
    fun emptyUnitIdFailsTheLoad() {
        val events = Events()
        // An empty unit id ends in a single failed event with code 302 and never a loaded one.
        load(MaxInterstitialAdapter(context(""), "max", MaxAdapter()), events)
        assertEquals(listOf("failed"), events.names)
        assertEquals(302, events.error!!.code)
    }

    @Test
    fun admobLazyInitThenBannerAndRewarded() {
        val platform = MediationInitAdapter()
        val banner = platform.fetch(context("admob-banner"))!!
        val events = Events()
        load(banner, events)
        // The first load on a MediationInitAdapter starts the SDK init and only then loads the
        // unit.
        assertEquals(listOf("init", "load:admob-banner"), GmaStandIn.calls)
        assertTrue(events.names.contains("loaded"))
        assertTrue(show(banner))
        assertEquals(0.002, banner.revenue, 1e-9)

        // Built on the same platform object, so this load finds the init already done.
        val rewarded = AdmobRewardedAd(context("admob-rew"), "admob", platform)
        val ev2 = Events()
        load(rewarded, ev2)
        assertEquals("init runs once", 1, GmaStandIn.calls.count { it == "init" })
        assertTrue(show(rewarded))
        // Impression is filtered out so the check does not pin whether or where it is reported; no
        // shown event is expected for this rewarded ad.
        assertEquals(listOf("loaded", "reward", "rewardDone", "closed"), ev2.names.filter { it != "impression" })
        assertEquals(0.002, rewarded.revenue, 1e-9)
    }

    @Test
    fun admobCredentialsWithAnEmptyStringFallBackToTheDefaultSourceId() {
        val ad = AdmobRewardedAd(context("admob-rew"), "admob", MediationInitAdapter())
        // The credentials hold an empty string under the decoded key, and getSourceId must return
        // the decoded default instead of that empty value.
        val credentials = Bundle().apply { putString(StringCodec.decode(byteArrayOf(), byteArrayOf()), "") }
        assertEquals(StringCodec.decode(byteArrayOf(), byteArrayOf()), ad.getSourceId(credentials))
    }

    @Test
    fun admobAppOpenShowsOnlyWhileItsLoadIsFresh() {
        val platform = MediationInitAdapter()
        // Both app-open ads share one platform, so the second load reuses the finished init.
        val fresh = AppOpenAdProvider(context("admob-open"), "admob", platform)
        val events = Events()
        load(fresh, events)
        assertTrue(show(fresh))
        // A fresh app-open show reports closed but no shown event.
        assertEquals(listOf("loaded", "closed"), events.names)

        val stale = AppOpenAdProvider(context("admob-open2"), "admob", platform)
        val ev2 = Events()
        load(stale, ev2)
        // loadTime is moved five hours back after the load, so the show treats the ad as expired,
        // returns false and reports showError.
        stale.loadTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5)
        assertFalse(show(stale))
        assertEquals(listOf("loaded", "showError"), ev2.names)
    }

    @Test
    fun admobNativeRendersIntoItsLayout() {
        val native = NativeAdController(context("admob-native"), "admob", MediationInitAdapter())
        val events = Events()
        load(native, events)
        assertTrue(events.names.contains("loaded"))
        assertTrue(show(native))
        // The headline and call-to-action views are found by their ids in the ad layout; the
        // headline text carries the unit id.
        val headline = root.findViewById<TextView>(com.android.gz.ad.R.id.ZxAav)
        assertEquals("Headline admob-native", headline!!.text.toString())
        assertEquals("Install", root.findViewById<TextView>(com.android.gz.ad.R.id.k15KrLUp)!!.text.toString())
        // Showing the native ad registers it with the SDK.
        assertTrue(GmaStandIn.calls.contains("register:native"))

        // Bigo's native ad renders into the same layout and reports its show
        root.removeAllViews()
        // The app id is read from extras under this decoded key; its value shows up later as
        // init:bigo-app.
        val appId = mapOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to "bigo-app")
        val bigo = BigoNativeAd(context("bigo-native", appId), "bigo", BigoAdapter())
        val ev2 = Events()
        load(bigo, ev2)
        assertTrue(show(bigo))
        // Bigo's title, Title plus the unit id, goes into the same headline view.
        assertEquals("Title bigo-native", root.findViewById<TextView>(com.android.gz.ad.R.id.ZxAav)!!.text.toString())
        assertEquals(listOf("loaded", "shown"), ev2.names)
    }

    @Test
    fun pangleInitLoadShowRewardAndInitFailure() {
        val appId = mapOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to "pag-app")
        val platform = PangleAdapter()
        val rewarded = PangleRewardAdapter(context("pag-rew", appId), "pangle", platform)
        val events = Events()
        load(rewarded, events)
        // Init with the app id from extras comes before the load of the unit id.
        assertEquals(listOf("init:pag-app", "load:pag-rew"), PAGStandIn.calls)
        assertEquals(listOf("loaded"), events.names)
        assertEquals(2.0 / 1000, rewarded.revenue, 1e-9)
        assertTrue(show(rewarded))
        assertEquals(listOf("loaded", "shown", "impression", "reward", "rewardDone", "closed"), events.names)

        // the platform's interstitial settles its bid at show
        val inter = PangleInterstitialAdapter(context("pag-inter", appId).apply { setBidder(true) }, "pangle", platform)
        val ev3 = Events()
        load(inter, ev3)
        assertTrue(show(inter, AdContainer(root).apply { price = 1.7 }))
        assertTrue(PAGStandIn.calls.contains("win:1.7"))
        assertEquals(listOf("loaded", "shown", "closed"), ev3.names)

        // PAGSdk.reset clears the finished init, so a new platform object runs it again.
        // initResult 4001 makes that init fail, and the ad's load failure carries the same 4001 as
        // its code.
        PAGSdk.reset(); PAGStandIn.initResult = 4001
        val failing = PangleRewardAdapter(context("pag-rew2", appId), "pangle", PangleAdapter())
        val ev2 = Events()
        load(failing, ev2)
        assertEquals(listOf("failed"), ev2.names)
        assertEquals(4001, ev2.error!!.code)
    }

    @Test
    fun bigoInterstitialWinAndLossNotices() {
        val appId = mapOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to "bigo-app")
        val platform = BigoAdapter()
        // fetch on the Bigo platform returns an interstitial for bigo-inter.
        val ad = platform.fetch(context("bigo-inter", appId))!!
        assertTrue(ad is BigoInterstitialAd)
        val events = Events()
        load(ad, events)
        assertEquals(listOf("init:bigo-app", "load:bigo-inter"), BigoStandIn.calls)
        // The eCPM 3.0 differs from the 2.0 price passed in the context, so it is not copied from
        // AdContext.
        assertEquals(3.0, ad.ecpm, 1e-9)
        val win = AdContainer(root).apply { price = 1.2 }
        // The win notice carries the container's price, 1.2, not the ad's 3.0 eCPM.
        assertTrue(show(ad, win))
        assertTrue(BigoStandIn.calls.contains("win:1.2"))
        assertEquals(listOf("loaded", "shown", "closed"), events.names.filter { it != "impression" })

        // a second ad loses the bid to the first
        val loser = BigoInterstitialAd(context("bigo-inter2", appId), "bigo", platform)
        load(loser, Events())
        // The first ad is passed as the winner, and the loss notice starts with its eCPM, 3.0.
        loser.onBidderFail(ad, null)
        assertTrue(BigoStandIn.calls.any { it.startsWith("loss:3.0") })
    }

    @Test
    fun mintegralRewardVideoBidsLoadsShowsRewards() {
        val extras = mapOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to "mtg-id")
        val platform = MintegralAdapter()
        val ad = MBridgeRewardVideoAdapter(context("mtg-unit", extras).apply { setBidder(true) }, "mtg", platform)
        val events = Events()
        load(ad, events)
        // With bidding on, Mintegral init is followed by a bid and then the load of the same unit.
        assertEquals(listOf("init:mtg-id", "bid:mtg-unit", "load:mtg-unit"), MBStandIn.calls)
        assertEquals("the bid price is the ad's eCPM", 1.5, ad.ecpm, 1e-9)
        assertTrue(events.names.contains("loaded"))
        assertTrue(show(ad))
        // The win notice carries the bid token, which is built from the unit id: token-mtg-unit.
        assertTrue(MBStandIn.calls.contains("win:token-mtg-unit"))
        assertTrue(events.names.containsAll(listOf("shown", "reward", "closed")))

        // a second bid that loses to the first sends its loss notice
        val loser = MBridgeRewardVideoAdapter(context("mtg-unit2", extras).apply { setBidder(true) }, "mtg", platform)
        load(loser, Events())
        loser.onBidderFail(ad, null)
        // The loss notice carries the loser's own token followed by 102.
        assertTrue(MBStandIn.calls.contains("loss:token-mtg-unit2:102"))
    }

    @Test
    fun initFailureAndHungInit() {
        // Mintegral init failure reaches the waiting ad as a load failure
        MBStandIn.initFailure = "bad key"
        val extras = mapOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to "mtg-id")
        val failed = Events()
        load(MBridgeRewardVideoAdapter(context("mtg-unit", extras), "mtg", MintegralAdapter()), failed)
        assertEquals(listOf("failed"), failed.names)
        assertEquals(315, failed.error!!.code)

        // a hung init is started once, however many ads wait on it, and its 10 s timeout passes
        BigoStandIn.initCompletes = false
        val appId = mapOf(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to "bigo-app")
        val platform = BigoAdapter()
        val first = Events()
        load(BigoInterstitialAd(context("b1", appId), "bigo", platform), first)
        load(BigoInterstitialAd(context("b2", appId), "bigo", platform), Events())
        // Moves the clock past the 10 s mark while init never completes.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        // The second ad on the same platform starts no second init.
        assertEquals(listOf("init:bigo-app"), BigoStandIn.calls)
        // Both ads' callbacks are still held by the platform, waiting on the init.
        assertEquals(2, platform.getCallbacks().size)
        // Passing the timeout reports nothing to the first ad: neither loaded nor failed.
        assertTrue(first.names.isEmpty())
    }
}
