// Stands in for kotlinx.coroutines' DefaultScheduler (internal) as the pieces call it.
package unnamed;

import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.scheduling.TaskContext;

final class DefaultWorkScheduler {
    static final DefaultWorkScheduler INSTANCE = new DefaultWorkScheduler();

    private DefaultWorkScheduler() {}

    void dispatchWithContext(Runnable block, TaskContext context, boolean tailDispatch) {
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(block, context, tailDispatch);
    }
}
