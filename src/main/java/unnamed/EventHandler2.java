package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sums values over a time window and builds bundles for the configured events.
 */
public final class EventHandler2 extends BaseEventHandler {

    private final NavigationBundleBuilder navigationHandler = new NavigationBundleBuilder();
    private final AnalyticsEventBuilder clickHandler = new AnalyticsEventBuilder();

    public EventHandler2(int mappingIdx) {
        super(mappingIdx);
    }

    @Override
    public void handle(Object client, Object filterResult) {
        dispatchEvent((StatsClient) client, (Event) filterResult);
    }

    public void dispatchEvent(StatsClient o, Event source) {
        List<NumericEvent> list = events;
        if (list == null) {
            return;
        }
        long sessionStart = AdRevenueTracker.getLastUpdateTime();
        long lowerTimePeriod = hours;
        long computedUpperTimeBound = sessionStart + TimeUnit.HOURS.toMillis(lowerTimePeriod);
        long now = System.currentTimeMillis();
        double totalValueSinceDismissal = o
                .sumValues(
                    Math.min(computedUpperTimeBound, now),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}),
                    EncodedStrings.decode(new byte[]{}, new byte[]{}));

        if (source == null) {
            if (totalValueSinceDismissal > 0) {
                long interval = hours;
                Logger.INSTANCE.log(
                        EncodedStrings.decode(new byte[]{}, new byte[]{}),
                        EncodedStrings.decode(new byte[]{}, new byte[]{}) +
                                interval +
                                EncodedStrings.decode(new byte[]{}, new byte[]{})
                                +
                                totalValueSinceDismissal);
            } else {
                if (Logger.INSTANCE.isEnabled()) {
                    for (NumericEvent event: list) {
                        long timeUnit = hours;
                        Logger.INSTANCE.log(
                                event.event.tag,
                                EncodedStrings.decode(new byte[]{}, new byte[]{}) +
                                        timeUnit +
                                        EncodedStrings.decode(new byte[]{}, new byte[]{}));
                    }
                }
                return;
            }
        }

        for (NumericEvent event : list) {
            if (event.shouldSend(source)) {
                continue;
            }

            Bundle data;
            if (event.event.type == 2) {
                data = navigationHandler.buildBundle(event, totalValueSinceDismissal, source);
            } else {
                data = clickHandler.logEvent(event, totalValueSinceDismissal, source);
            }
            if (data == null) {
                continue;
            }

            event.deliver(data, source);
            event.recordDouble(totalValueSinceDismissal);
        }
    }
}
