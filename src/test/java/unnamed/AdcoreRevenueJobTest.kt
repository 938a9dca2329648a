package unnamed

import com.google.firebase.analytics.FirebaseAnalytics
import com.jalsara.blerersdwd.ShellLaunchTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 19 from the launched app (a process of its own): ads shown through the bridge report their revenue. */
@RunWith(RobolectricTestRunner::class)
class AdcoreRevenueJobTest {
    @Test
    fun job19_shownAdsReportRevenueAndSendTheMilestoneEvents() {
        // The start command's launch: consent settles and the ad services start with the shipped definitions.
        ShellLaunchTest.launch()
        val firebase = FirebaseAnalytics.getInstance(null)
        val (_, manager, _) = AdcoreTestEnv.start(19, "zone-rev")
        // The activity's start events write under the hidden key of the game's slot JSON: it is set again.
        PrefsStore.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "{\"19_\":\"zone-rev\"}")
        val logged = firebase.names.size
        val sent = { firebase.names.drop(logged).filter { it.startsWith("ad_") } }
        repeat(5) { shows ->
            EventHub2.putBoolean("", 19, false, "")
            AdcoreTestEnv.idle()
            AdcoreTestEnv.call(manager, "showAdAndReturn", 19, "{}")
            // The revenue entry is stored in the background, then the events are checked on the main thread.
            val deadline = System.currentTimeMillis() + 5000
            while (sent().count { it == "ad_show" } == shows && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                AdcoreTestEnv.idle()
            }
        }
        // 0.003 of revenue a show: each show; three shows; 0.01 once; the sum at 0.001 and again past it by 0.01; never 50 shows.
        assertEquals(
            listOf("ad_show", "ad_revenue_total", "ad_show", "ad_show", "ad_show_3", "ad_show", "ad_revenue_001", "ad_show", "ad_revenue_total"),
            sent()
        )
        // The eCPM of the shown ad is kept for the zone's smart waterfall.
        assertTrue(EcpmTracker.getLastEcpm("zone-rev") > 0f)
    }
}
