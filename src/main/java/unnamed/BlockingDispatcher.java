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
public abstract class BlockingDispatcher
        extends ExecutorCoroutineDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final long keepAliveNanos;
    private final String poolName;
    private CoroutineScheduler dispatcher;

    public BlockingDispatcher(int corePoolSize, int maxPoolSize, long keepAliveNanos, String poolName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveNanos = keepAliveNanos;
        this.poolName = poolName;
        dispatcher = createDispatcher();
    }

    private final CoroutineScheduler createDispatcher() {
        return new CoroutineScheduler(
                corePoolSize,
                maxPoolSize,
                keepAliveNanos,
                poolName);
    }

    public final void dispatchTask(Runnable block, TaskContext handler, boolean tailDispatch) {
        dispatcher.dispatch(block, handler, tailDispatch);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(block, TasksKt.NonBlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(block, TasksKt.NonBlockingContext, true);
    }

    @Override
    public Executor getExecutor() {
        return dispatcher;
    }
}
