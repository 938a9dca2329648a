/*
 * Exposes ad revenue data held by AdRevenueTracker. subscribe forwards each ad event to a
 * listener, wrapped in an Event. The three query methods first log through Logger, then query the
 * tracker for a window from its last update time to the given timestamp.
 */
package unnamed;

public final class StatsClient {
    public final void subscribe(final MessageListener listener) {
        AdRevenueTracker.addListener(new AdEventListener() {
            @Override
            public void onAdEvent(Label entry) {
                // The listener gets this StatsClient as the source, plus a new Event wrapping each
                // Label.
                listener.onMessage(StatsClient.this, new Event(entry));
            }
        });
    }
    public final Event queryEntry(long timestamp, String... prefixes) {
        Logger.INSTANCE.log(StringDecryptorHelper.decrypt(new byte[] {
                }, new byte[] {
                }), StringDecryptorHelper.decrypt(new byte[] {
                }, new byte[] {
                }));
        // Both ends of the query window are read fresh on each call, starting at the tracker's
        // last update time.
        long rangeStart = AdRevenueTracker.getLastUpdateTime();
        Label entry = AdRevenueTracker.queryAd(rangeStart, timestamp);
        // A null tracker result is passed on as null rather than as an empty Event.
        return entry != null ? new Event(entry) : null;
    }

    public final int countEntries(long timestamp, String... prefixes) {

        Logger.INSTANCE.log(StringDecryptorHelper.decrypt(new byte[] {
                }, new byte[] {
                }), StringDecryptorHelper.decrypt(new byte[] {
                }, new byte[] {
                }));
        long rangeStart = AdRevenueTracker.getLastUpdateTime();
        // The prefixes are passed to the tracker along with the window.
        return AdRevenueTracker.queryInt(rangeStart, timestamp, prefixes);
    }

    public final double sumValues(long timestamp, String... prefixes) {
        Logger.INSTANCE.log(StringDecryptorHelper.decrypt(new byte[] {
                }, new byte[] {
                }), StringDecryptorHelper.decrypt(new byte[] {
                }, new byte[] {
                }));
        long rangeStart = AdRevenueTracker.getLastUpdateTime();
        // The same window and prefixes are used as in countEntries, but the result is read as a
        // double sum.
        return AdRevenueTracker.queryDouble(rangeStart, timestamp, prefixes);
    }
}
