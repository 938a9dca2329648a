// Stands in for kotlinx.coroutines' time-source hook: counts thread unparks.
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

final class DispatchTracker {
    private static final AtomicLong unparks = new AtomicLong();

    private DispatchTracker() {}

    static void track() {
        unparks.incrementAndGet();
    }
}
