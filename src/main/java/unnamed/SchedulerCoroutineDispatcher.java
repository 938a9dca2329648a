/*
 * Coroutine dispatcher that owns one CoroutineScheduler, built in the constructor from the pool
 * sizes, keep-alive and name. dispatch and dispatchYield submit work as non-blocking tasks; only
 * dispatchYield sets the tail-dispatch flag. dispatchTask lets a caller pass its own task context
 * and flag. The same scheduler is exposed as the Executor.
 */
package unnamed;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine dispatcher backed by a {@link CoroutineScheduler}.
 */
public abstract class SchedulerCoroutineDispatcher
        extends ExecutorCoroutineDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final long keepAliveNanos;
    private final String poolName;
    private CoroutineScheduler scheduler;

    public SchedulerCoroutineDispatcher(int corePoolSize, int maxPoolSize, long keepAliveNanos, String poolName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveNanos = keepAliveNanos;
        this.poolName = poolName;
        // Built once here, so every dispatch call finds a scheduler, and the pool settings stay
        // fixed for its life.
        scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(
                corePoolSize,
                maxPoolSize,
                keepAliveNanos,
                poolName);
    }

    public final void dispatchTask(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        scheduler.dispatch(block, taskContext, tailDispatch);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // The coroutine context is not read; every task goes in with the non-blocking context.
        scheduler.dispatch(block, TasksKt.NonBlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // Same as dispatch except that tailDispatch is true.
        scheduler.dispatch(block, TasksKt.NonBlockingContext, true);
    }

    @Override
    public Executor getExecutor() {
        return scheduler;
    }
}
