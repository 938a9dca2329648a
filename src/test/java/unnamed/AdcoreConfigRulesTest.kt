/*
 * Checks AdRequestGuard's retry counting and fail-over, ZoneAdConfig's thirty-minute expiry, and
 * how AdCache serves an expired config. setUp gives the guard a local host to build its URL from,
 * and tearDown clears that property again. The retry tests pass a lambda that only counts its
 * calls, so no request is ever sent.
 */
package unnamed

import android.app.Application
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rules of the ad config: the request guard's retry and fail-over, and the config's expiry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdcoreConfigRulesTest {

    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        // A local address that the guard's URL is built from; nothing in these tests connects to
        // it.
        System.setProperty(BaseStrategy.HOST_SETTING, "http://127.0.0.1:1")
    }

    @After
    fun tearDown() {
        System.clearProperty(BaseStrategy.HOST_SETTING)
    }

    @Test
    fun guardRetriesOnHostAndTlsErrorsAndStopsAfterThreeFailures() {
        val guard = AdRequestGuard()
        var retries = 0
        // The URL is the host setting followed by the fixed config path.
        assertEquals("http://127.0.0.1:1/service_aps/ad_unit/get_info", guard.getAdUnitInfoUrl())

        // Unknown host: retried at once, on the fallback host over https.
        guard.onRequestFailed({ retries++ }, UnknownHostException())
        assertEquals(1, retries)
        // failureCount counts every failure, including ones that were retried.
        assertEquals(1, guard.failureCount)
        // TLS error: retried at once over https on the usual host.
        guard.onRequestFailed({ retries++ }, SSLException("handshake"))
        assertEquals(2, retries)
        // The third failure ends the retries.
        guard.onRequestFailed({ retries++ }, UnknownHostException())
        // The third failure leaves retries at 2 while failureCount reaches 3.
        assertEquals(2, retries)
        assertEquals(3, guard.failureCount)
    }

    @Test
    fun guardRetriesAgainOnceAnAnswerHasArrived() {
        val guard = AdRequestGuard()
        var retries = 0
        // Three failures give two retries, as in the test above.
        repeat(3) { guard.onRequestFailed({ retries++ }, UnknownHostException()) }
        assertEquals(2, retries)

        // An answer comes: the next failure is retried again.
        guard.resetState()
        assertEquals(0, guard.failureCount)
        guard.onRequestFailed({ retries++ }, UnknownHostException())
        assertEquals(3, retries)
    }

    @Test
    fun configExpiresAfterThirtyMinutes() {
        val config = ZoneAdConfig()
        // 29 and 31 minutes sit on either side of the thirty-minute limit.
        config.loadTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(29)
        assertFalse(config.isExpired())
        config.loadTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31)
        assertTrue(config.isExpired())

        // The cache keeps the zone's config; an expired one is none to a checking reader, while the
        // slot's load still gets it (and refetches it in the background).
        config.adId = "zone-exp"
        AdCache.instance.onLoadSuccess(config)
        // The default read checks expiry and answers null; passing false returns the config as it
        // is.
        assertEquals(null, AdCache.instance.findAd("zone-exp", ""))
        assertEquals(config, AdCache.instance.findAd("zone-exp", "", false))
        // Refreshing loadTime on the same object makes the cached entry readable again, since
        // expiry is checked when the entry is read.
        config.loadTime = System.currentTimeMillis()
        assertEquals(config, AdCache.instance.findAd("zone-exp", ""))
    }
}
