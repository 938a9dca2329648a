package okio.internal

import android.app.Activity
import android.content.Intent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ActivityTracker
import unnamed.AdStrategyManager
import unnamed.AdjustTracker
import unnamed.BaseStrategy
import unnamed.ChannelCallback
import unnamed.ChannelProvider
import unnamed.DeviceIdentifier
import unnamed.EventTrackerHolder
import unnamed.NameBuilder
import unnamed.PrefKeys

/**
 * Jobs 9-13 from the SDK's start ([ActivityTracker.initialize], the app's entry into the services)
 * against a backend on 127.0.0.1. The services are singletons, so the app is started once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServicesTestApp::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ServicesJobsTest {
    /**
     * Turns each core callback into a short string; it is thread-safe because callbacks arrive
     * from background loopers.
     */
    class Recorder : ChannelCallback {
        val events = CopyOnWriteArrayList<String>()
        override fun onSuccess() { events.add("success") }
        override fun onFailed(code: String?, msg: String?) { events.add("failed:$code") }
        override fun serverTime(time: Long) { events.add("time:$time") }
        override fun onMediaSourceChange() { events.add("media") }
    }

    companion object {
        const val SERVER_TIME = 1700000000000L
        /**
         * PUT (the batch upload) gets a body with 200; every other request gets the fixed
         * SERVER_TIME as a string. Port 0 binds a free port once per class.
         */
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.method == "PUT") MockResponse().setBody("{\"\":200}")
                    else MockResponse().setBody("{\"\":\"$SERVER_TIME\"}")
            }
            start(InetAddress.getByName("127.0.0.1"), 0)
        }
        val recorder = Recorder()
        /**
         * Set by the first test that runs. Robolectric gives each test a fresh application, but
         * the singletons keep their state, so initialize must run only once.
         */
        var started = false
    }

    @Before
    fun start() {
        // Set before every test, because the services read the host from this property when they
        // build request URLs.
        System.setProperty(BaseStrategy.HOST_SETTING, "http://127.0.0.1:${server.port}/")
        // Each test has its own application: the lifecycle adapters follow it.
        PrefKeys.init(RuntimeEnvironment.getApplication())
        if (started) return
        started = true
        val app = RuntimeEnvironment.getApplication()
        ActivityTracker.initialize(app)
        // Binds the recorder to the core once, at the same time as the services start.
        CoreLocator.find(SdkFacade.Key).bind(recorder)
    }

    private fun takePost(): RecordedRequest? {
        while (true) {
            // Gives up with null once no request arrives for 5 seconds. Any request that is not a
            // POST with a matching body is discarded, and the loop takes the next one.
            val request = server.takeRequest(5, TimeUnit.SECONDS) ?: return null
            if (request.method == "POST" && request.body.readUtf8().contains("\"\":")) return request
        }
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        // Up to 100 rounds. Each one advances the main looper by 100 ms of simulated time, runs
        // due work on live background loopers, and sleeps 50 ms. That is about 10 s of looper time
        // and at least 5 s of real time before the final check.
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Background loopers (the services' handler threads) run their tasks that are due;
            // one that has quit (the attribution poll's, once it is done) is left out: its thread ends.
            ShadowLooper.getAllLoopers().filter { it != android.os.Looper.getMainLooper() && it.thread.isAlive }
                .forEach { looper ->
                    try {
                        // Idling a looper that has quit throws IllegalStateException; the catch
                        // tolerates only that race.
                        org.robolectric.Shadows.shadowOf(looper).idle()
                    } catch (e: IllegalStateException) {
                        // It quit between the check and the idle; anything else fails the test.
                        looper.thread.join(1000)
                        if (looper.thread.isAlive) throw e
                    }
                }
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    @Test
    fun job09_abConfigFetchGivesServerTimeAndRefetchesOnNetworkReturn() {
        // The start fetches the config; if another test started the services first, a refetch is asked.
        if (takePost() == null) {
            AbConfigManager.instance.startRequest()
            assertNotNull(takePost())
        }
        assertTrue(waitFor { recorder.events.contains("time:$SERVER_TIME") })
        // Without the hidden success code the server's answer ends as a failure with its code.
        assertTrue(waitFor { recorder.events.contains("failed:$SERVER_TIME") })
        // The clock that AbConfigAccess reports is based on the server time, so it is at least
        // SERVER_TIME.
        assertTrue(AbConfigAccess.getInstance().currentTime() >= SERVER_TIME)

        // The hidden preference keys are all "": the day's failure count shares its key with the saved
        // times, so it is set back to zero before each refetch (as a successful response does).
        AbStrategy().resetFailTimes()
        val app = RuntimeEnvironment.getApplication()
        // Two broadcasts of the same intent and a main-looper pass are what lead the network
        // listener to refetch here.
        app.sendBroadcast(Intent(""))
        app.sendBroadcast(Intent(""))
        ShadowLooper.idleMainLooper()
        assertNotNull("a network return refetches the config", takePost())

        // A read of stale data (the config older than its 2 h) refetches.
        AbConfigManager::class.java.getDeclaredField("lastUpdateTime").apply { isAccessible = true }
            .set(AbConfigManager.instance, 1L)
        (unnamed.AbConfigManager::class.java.getDeclaredField("lastFetchMillis").apply { isAccessible = true }
            .get(unnamed.AbConfigManager) as java.util.concurrent.atomic.AtomicLong).set(0L)
        // Setting lastUpdateTime to 1 and the fetch timestamp to 0 makes the cached config look
        // stale. The loop lets posted work settle before the check.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertTrue(AbConfigAccess.getInstance().isCacheExpired())
        AbStrategy().resetFailTimes()
        // A lookup on stale data starts a new POST; resetFailTimes first clears the daily count
        // that would otherwise block it.
        unnamed.AbConfigManager.lookupValue("key")
        assertNotNull("a stale read refetches the config", takePost())
    }

    @Test
    fun job09b_theCoreKeepsTheConfigItReceivesForLateRegistrants() {
        val core = SdkFacade.Key.get().core
        val data = AbEntity.AbEntityData()
        // The core keeps the last data it received, as the same instance.
        core.onSuccess(data)
        assertSame(data, core.getCache())
        val late = Recorder()
        // A callback registered after onSuccess still gets "success" replayed to it, once.
        core.onEvent(late)
        assertEquals(listOf("success"), late.events)
    }

    @Test
    fun job10_consentThenChannelStart() {
        // A consent service that never answers: the ads start only at the flow's 30 s fallback, and
        // with them the ad strategy is read from the A/B config.
        UserMessagingPlatform.answer = false
        // A marker strategy shows whether the ad start has read the real strategy from the A/B
        // config yet.
        AdStrategyManager.setStrategy("not read")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The hook ActivityTracker runs on the app's first resumed activity.
        ConsentHook.run(activity)
        assertTrue(UserMessagingPlatform.calls.contains("requestConsentInfoUpdate"))
        // After 29 s of simulated time the fallback has not fired; 2 s more makes 31 s, which is
        // past the 30 s mark, so ads start and the strategy changes.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertFalse(ChannelProvider.isStarted())
        assertEquals("not read", AdStrategyManager.getStrategy())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(ChannelProvider.isStarted())
        assertNotEquals("not read", AdStrategyManager.getStrategy())

        // An answering service starts them at once.
        UserMessagingPlatform.answer = true
        // Clearing adsStarted lets the second consent flow start the ads again; with an answering
        // service this happens within initConsent itself.
        ConsentManager.adsStarted.set(false)
        ConsentManager.initConsent(activity)
        assertTrue(ConsentManager.adsStarted.get())
    }

    @Test
    fun job11_attributionFromAdjustRefetchesConfig() {
        assertNotNull(Adjust.config)
        assertTrue(Adjust.calls.contains("onCreate"))
        // Drains the requests left over from earlier tests, so the POST taken at the end comes
        // from this media-source change.
        while (server.takeRequest(200, TimeUnit.MILLISECONDS) != null) { }
        // Robolectric clears the loopers between tests: the start's Adjust poll is begun again here.
        AttributionPolling.start(RuntimeEnvironment.getApplication())
        AbStrategy().resetFailTimes()
        Adjust.attribution = AdjustAttribution().apply {
            network = "network1"; campaign = "campaign1"; adid = "adid1"
            adgroup = "group1"; creative = "creative1"; clickLabel = "label1"
        }
        val attribution = AdjustTracker.instance
        // The attribution poll sets mediaSource from the network field and adId from adid;
        // getNetwork returns the click label, "label1".
        assertTrue(waitFor { attribution.mediaSource == "network1" })
        assertEquals("adid1", attribution.adId)
        assertEquals("label1", attribution.getNetwork())
        // A changed media source triggers the core's onMediaSourceChange callback and then a
        // config refetch.
        assertTrue(waitFor { recorder.events.contains("media") })
        assertNotNull("a media-source change refetches the config", takePost())
    }

    @Test
    fun job12_eventsRecordedLoggedAndCommonParams() {
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        val cache = DataCache.getInstance()
        // The core's event 512 (as the attribution service records an impression) goes through the queue.
        val event = SdkFacade.Key.get().core.trackEvent512("impression")
        assertEquals(512, event.code)
        event.put("k", "v").getEditor().commit()
        assertTrue(waitFor { firebase.names.contains("impression") })
        // loadData(1, 1000) is searched for a JSON record that contains "k":"v".
        assertTrue(waitFor { cache.loadData(1, 1000).any { it.json.contains("\"k\":\"v\"") } })

        // Sessions: the launcher's start is recorded by SessionTracker through the lifecycle adapters.
        val logged = firebase.names.size
        Robolectric.buildActivity(Activity::class.java).setup()
        // A new activity started through the lifecycle adapters adds at least one more Firebase
        // event name.
        assertTrue(waitFor { firebase.names.size > logged })
    }

    @Test
    fun job13_advertisingIdFetchedAndDeviceIdBackedUp() {
        // The start's advertising-id fetch runs in the background; waitFor pumps the loopers until
        // the client has been called.
        assertTrue(waitFor { AdvertisingIdClient.calls.get() > 0 })
        val app = RuntimeEnvironment.getApplication()
        assertTrue(DeviceIdentifier.getStoredId(app).isNotEmpty())
        // A later run (the id no longer cached in memory) reads the stored id and backs it up in the OBB directory.
        val cached = DeviceIdentifier::class.java.getDeclaredField("cachedId").apply { isAccessible = true }
        // Emptying cachedId makes getDeviceId read the stored id again, and that read path writes
        // the backup file.
        cached.set(DeviceIdentifier, "")
        val id = DeviceIdentifier.getDeviceId(app)
        // The backup sits under obbDir/System/ with the name NameBuilder builds from FILE_NAME,
        // and it holds the same id that was returned.
        val backup = File(app.obbDir, "System" + File.separator + NameBuilder.build(DeviceIdentifier.FILE_NAME))
        assertTrue(backup.isFile)
        assertEquals(id, backup.readText())
    }
}
