/*
 * Handles count-type revenue events. It bounds a window by the tracker's last update time plus the
 * configured hours, asks the stats client for the number and sum of entries up to that end, then
 * builds and delivers one bundle per event. BaseEventHandler supplies the events list and hours;
 * handle casts its untyped arguments to the types dispatchCount needs.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Counts the revenue entries of the window and sends each event once its count is reached. */
public final class CountEventHandler extends BaseEventHandler {

    private final EventBundleBuilder bundleBuilder = new EventBundleBuilder();

    public CountEventHandler(int hours) {
        super(hours);
    }

    @Override
    public void handle(Object client, Object filterResult) {
        dispatchCount((StatsClient) client, (Event) filterResult);
    }

    public void dispatchCount(StatsClient client, Event source) {
        List<NumericEvent> list = events;
        // A null list means no events are set up, so nothing is counted.
        if (list == null) {
            return;
        }
        // The end is the earlier of the two: a last update at 1,000,000 ms with hours 1 gives
        // 4,600,000, but if now is 2,000,000 the end is 2,000,000.
        long end = Math.min(AdRevenueTracker.getLastUpdateTime() + TimeUnit.HOURS.toMillis(hours),
                System.currentTimeMillis());
        String[] formats = {
                EncodedStrings.decode(new byte[]{}, new byte[]{}),
                EncodedStrings.decode(new byte[]{}, new byte[]{}),
                EncodedStrings.decode(new byte[]{}, new byte[]{}),
                EncodedStrings.decode(new byte[]{}, new byte[]{}),
                EncodedStrings.decode(new byte[]{}, new byte[]{})};
        // Count and sum are taken once before the loop, so every event in the list sees the same
        // figures.
        int count = client.countEntries(end, formats);
        double total = client.sumValues(end, formats);

        for (NumericEvent event : list) {
            if (event.shouldSend(source)) {
                continue;
            }
            Bundle data = bundleBuilder.buildEventBundle(event, total, count);
            // A null bundle skips the event without delivering it or recording the count.
            if (data == null) {
                continue;
            }
            event.deliver(data, source);
            // The count is recorded only after delivery, so it holds the figure this event was
            // sent with.
            event.recordInt(count);
        }
    }
}
