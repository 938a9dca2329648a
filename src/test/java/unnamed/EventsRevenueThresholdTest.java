/*
 * Drives the analytics pieces through their public calls: a SessionEventRouter fed revenue
 * entries, and count, revenue-once and revenue-sum events that handlers build from
 * AnalyticsContext objects. A bundle builder answers null when an event should not go out. After a
 * non-null answer the test records the sent value itself. A second handler built from the same
 * context then shows what that record leaves for later runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventsRevenueThresholdTest {

    /**
     * PreferenceStore is initialized on the Robolectric application before each test builds any
     * router or handler.
     */
    @Before
    public void openPreferences() {
        PreferenceStore.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Uses the fixed id 24, the same id the handlers below are built with. The key doubles as name
     * and tag, and altTarget appends "-alt", so "tA" gives "tA-alt".
     */
    private static AnalyticsContext context(int type, String key, String target, double threshold, boolean enabled) {
        AnalyticsContext ctx = new AnalyticsContext();
        ctx.id = 24;
        ctx.type = type;
        ctx.key = key;
        ctx.name = key;
        ctx.tag = key;
        ctx.target = target;
        ctx.altTarget = target + "-alt";
        ctx.threshold = threshold;
        ctx.enabled = enabled;
        return ctx;
    }

    private static Event entry(long timestamp) {
        return new Event(Label.newBuilder().setTitle("inter").setRevenue(0.4).setSource("USD").setTimestamp(timestamp).build());
    }

    /** Each revenue entry inside the group's window is sent; an event that waits for activation is held; past the window the tracker stops. */
    @Test
    public void entriesInsideTheWindowAreSentAndTheExpiredTrackerStops() {
        List<Object> targets = new ArrayList<>();
        SessionEventRouter router = new SessionEventRouter();
        // Only the context built with enabled false, target "tA", reaches the listener on the
        // entry stamped 1000; the later entry stamped with the current clock adds no target at
        // all.
        router.regroup(Arrays.asList(context(0, "first_ad", "tA", 0, false), context(0, "activated_ad", "tB", 0, true)));
        router.setListener((target, extras) -> {
            assertTrue(extras instanceof Bundle);
            targets.add(target);
        });
        StatsClient stats = new StatsClient();

        router.onMessage(stats, entry(1000L));
        assertEquals(Arrays.asList("tA"), targets);

        router.onMessage(stats, entry(System.currentTimeMillis()));
        assertEquals(1, targets.size());
    }

    /**
     * A count event and a revenue event are sent once when their threshold is reached, also after a
     * restart; a sum event sends only the growth past its last sent value.
     */
    @Test
    public void thresholdEventsAreSentOnceAndSumsOnlyOnGrowth() {
        AnalyticsContext countCtx = context(1, "three_ads", "t1", 3, false);
        CountEventHandler handler = new CountEventHandler(24);
        handler.handleContext(countCtx);
        NumericEvent count = handler.events.get(0);
        EventBundleBuilder counts = new EventBundleBuilder();

        // Count 2 is under threshold 3 and gives null, while count 3 reaches it. Once 3 is
        // recorded, count 4 gives nothing.
        assertNull(counts.buildEventBundle(count, 0.8, 2));
        assertNotNull(counts.buildEventBundle(count, 1.2, 3));
        count.recordInt(3);
        assertNull(counts.buildEventBundle(count, 1.6, 4));

        // A new handler built from the same context stands for a restart: its event comes back
        // with numeric set, and count 5 still gives null.
        CountEventHandler restarted = new CountEventHandler(24);
        restarted.handleContext(countCtx);
        assertTrue(restarted.events.get(0).numeric);
        assertNull(counts.buildEventBundle(restarted.events.get(0), 2.0, 5));

        AnalyticsContext onceCtx = context(2, "revenue_once", "t2", 1.0, false);
        RevenueEventHandler revenue = new RevenueEventHandler(24);
        revenue.handleContext(onceCtx);
        NumericEvent once = revenue.events.get(0);
        NavigationBundleBuilder reached = new NavigationBundleBuilder();

        // The threshold is inclusive, so 0.9 gives null and exactly 1.0 is sent. After 1.0 is
        // recorded, the larger 3.0 is not sent again.
        assertNull(reached.buildBundle(once, 0.9, null));
        assertNotNull(reached.buildBundle(once, 1.0, null));
        once.recordDouble(1.0);
        assertNull(reached.buildBundle(once, 3.0, null));

        AnalyticsContext sumCtx = context(3, "revenue_sum", "t3", 1.0, false);
        RevenueEventHandler sums = new RevenueEventHandler(24);
        sums.handleContext(sumCtx);
        NumericEvent sum = sums.events.get(0);
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();

        // 0.9 is under threshold 1.0 and 2.0 is sent. Once 2.0 is recorded, the same 2.0 again
        // counts as no growth.
        assertNull(builder.logEvent(sum, 0.9, null));
        assertNotNull(builder.logEvent(sum, 2.0, null));
        sum.recordDouble(2.0);
        assertNull(builder.logEvent(sum, 2.0, null));

        RevenueEventHandler again = new RevenueEventHandler(24);
        again.handleContext(sumCtx);
        NumericEvent reloaded = again.events.get(0);
        // The reloaded event starts from the recorded 2.0: a rise of 0.005 is too small to send
        // while a rise of 0.5 is sent, and enabled stays false as the context was built.
        assertEquals(2.0, reloaded.numericValue, 0.0);
        assertNull(builder.logEvent(reloaded, 2.005, null));
        assertNotNull(builder.logEvent(reloaded, 2.5, null));
        assertFalse(reloaded.event.enabled);
    }
}
