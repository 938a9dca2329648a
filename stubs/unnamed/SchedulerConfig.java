// Stands in for kotlinx.coroutines' scheduler settings (TasksKt, internal).
package unnamed;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

final class SchedulerConfig {
    static final TaskContext BLOCKING_CONTEXT = TasksKt.BlockingContext;
    static final int MAX_POOL_SIZE = TasksKt.MAX_POOL_SIZE;

    private SchedulerConfig() {}
}
