// Stands in for kotlinx.coroutines' DefaultExecutor: runs a delayed slot on a shared timer thread.
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class DefaultDelayHolder {
    static final DefaultDelayHolder INSTANCE = new DefaultDelayHolder();

    /**
     * Its thread never exits once started, while DefaultExecutor's exits when idle.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "DefaultDelayHolder");
        thread.setDaemon(true);
        return thread;
    });

    private DefaultDelayHolder() {}

    void schedule(long delay, Scheduler.Slot slot) {
        timer.schedule(slot, delay, TimeUnit.NANOSECONDS);
    }
}
