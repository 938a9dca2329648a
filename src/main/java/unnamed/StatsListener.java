/*
 * Called with the client that recorded the entry and the entry itself, the pair that handlers such
 * as ShowEventHandler take.
 */
package unnamed;

/** Told of each ad revenue entry that {@link AdRevenueTracker} records. */
public interface StatsListener {
    void onEntry(StatsClient client, Event event);
}
