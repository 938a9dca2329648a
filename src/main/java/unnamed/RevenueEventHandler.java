/*
 * dispatchEvent sums a value from the StatsClient up to the end of a window that starts at
 * AdRevenueTracker's last update time and lasts the given hours, or up to now if that comes first.
 * It then builds and delivers one bundle per configured event. Events of type 2 get their bundle
 * from the NavigationBundleBuilder, all others from the AnalyticsEventBuilder. A null bundle skips
 * delivery, and each delivered event records the sum.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sums values over a time window and builds bundles for the configured events.
 */
public final class RevenueEventHandler extends BaseEventHandler {

    private final NavigationBundleBuilder thresholdBuilder = new NavigationBundleBuilder();
    private final AnalyticsEventBuilder growthBuilder = new AnalyticsEventBuilder();

    public RevenueEventHandler(int hours) {
        super(hours);
    }

    @Override
    public void handle(Object client, Object filterResult) {
        dispatchEvent((StatsClient) client, (Event) filterResult);
    }

    public void dispatchEvent(StatsClient client, Event source) {
        List<NumericEvent> list = events;
        if (list == null) {
            return;
        }
        long sessionStart = AdRevenueTracker.getLastUpdateTime();
        // Example: a last update at 10:00 with hours 24 ends the window at 10:00 the next day. The
        // min with now below caps it, so before that time the sum runs to the present.
        long computedUpperTimeBound = sessionStart + TimeUnit.HOURS.toMillis(hours);
        long now = System.currentTimeMillis();
        double revenue = client
                .sumValues(
                    Math.min(computedUpperTimeBound, now),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}));

        // A null source means no entry triggered the call. With revenue above zero it only logs,
        // then still goes on to the events with a null source. With zero or less it logs per event
        // and stops.
        if (source == null) {
            if (revenue > 0) {
                Logger.INSTANCE.log(
                        EncodedStrings.decode(new byte[]{}, new byte[]{}),
                        EncodedStrings.decode(new byte[]{}, new byte[]{}) +
                                hours +
                                EncodedStrings.decode(new byte[]{}, new byte[]{})
                                +
                                revenue);
            } else {
                // The per-event log texts are built only when logging is on.
                if (Logger.INSTANCE.isEnabled()) {
                    for (NumericEvent event: list) {
                        Logger.INSTANCE.log(
                                event.event.tag,
                                EncodedStrings.decode(new byte[]{}, new byte[]{}) +
                                        hours +
                                        EncodedStrings.decode(new byte[]{}, new byte[]{}));
                    }
                }
                return;
            }
        }

        for (NumericEvent event : list) {
            // Events for which shouldSend answers true are skipped here.
            if (event.shouldSend(source)) {
                continue;
            }

            Bundle data;
            if (event.event.type == 2) {
                data = thresholdBuilder.buildBundle(event, revenue, source);
            } else {
                data = growthBuilder.logEvent(event, revenue, source);
            }
            if (data == null) {
                continue;
            }

            event.deliver(data, source);
            // The sum is recorded only after delivery, so a skipped event, or one with a null
            // bundle, keeps its earlier value.
            event.recordDouble(revenue);
        }
    }
}
