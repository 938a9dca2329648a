// Stands in for kotlinx.coroutines' delayed-task queue: a slot is a task due at a time.
package unnamed;

public final class Scheduler {
    private Scheduler() {}

    public abstract static class Slot implements Runnable {
    }
}
