/*
 * Abstract parking base that schedules delayed unparks through DefaultDelayHolder and wakes the
 * thread named by getWaitingThread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class ThreadParker  extends AbstractParkable {
    protected void scheduleUnpark(long delay, Scheduler.Slot slot) {
        DefaultDelayHolder.INSTANCE.schedule(delay, slot);
    }

    protected final void unparkThread() {
        Thread thread = getWaitingThread();
        // Skipped when called from the waiting thread itself, which is already running.
        if (Thread.currentThread() != thread) {
            DispatchTracker.track();
            LockSupport.unpark(thread);
        }
    }

    protected abstract Thread getWaitingThread();
}
