/*
 * Runs the revenue job from the launched app: after ShellLaunchTest.launch it shows three ads at
 * position 19 and reads the event names the Firebase instance recorded. Only names logged after
 * the snapshot and starting with "ad_" count, so events from the launch and setup are left out.
 * Each round loads, shows and then waits for one more "ad_show".
 */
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
    fun job19_eachShownAdSendsTheShowEventAndTheStoreReadingsSendNoOther() {
        // The start command's launch: consent settles and the ad services start with the shipped definitions.
        ShellLaunchTest.launch()
        val firebase = FirebaseAnalytics.getInstance(null)
        val (_, manager, _) = AdcoreTestEnv.start(19, "zone-rev")
        // The activity's start events write under the hidden key of the game's slot JSON: it is set again.
        PrefsStore.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "{\"19_\":\"zone-rev\"}")
        // Count of names before the shows, so sent() sees only what the shows produced.
        val logged = firebase.names.size
        val sent = { firebase.names.drop(logged).filter { it.startsWith("ad_") } }
        // shows is the number of "ad_show" events seen before this round; the wait ends when one
        // more arrives or after five seconds.
        repeat(3) { shows ->
            EventHub2.putBoolean("", 19, false, "")
            AdcoreTestEnv.idle()
            AdcoreTestEnv.call(manager, "showAdAndReturn", 19, "{}")
            // The revenue entry goes to the store in the background, then the events are checked on the main thread.
            val deadline = System.currentTimeMillis() + 5000
            while (sent().count { it == "ad_show" } == shows && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                AdcoreTestEnv.idle()
            }
        }
        // The type-0 event needs no store reading: once a show. RecordStore's hidden SQL keeps its counts and sums 0,
        // so the count and revenue definitions send nothing.
        assertEquals(listOf("ad_show", "ad_show", "ad_show"), sent())
        // The eCPM of the shown ad is kept for the zone's smart waterfall.
        assertTrue(EcpmTracker.getLastEcpm("zone-rev") > 0f)
    }
}
