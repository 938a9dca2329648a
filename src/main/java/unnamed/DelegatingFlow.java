/*
 * Wraps an upstream Flow so that it also counts as a CancellableFlow and a FusibleFlow. Collecting
 * the wrapper collects the upstream with the same collector and continuation. Fusion requests go
 * to FlowHelpers.fuse, with this wrapper passed as the source.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.CancellableFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.FusibleFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class DelegatingFlow implements Flow, CancellableFlow, FusibleFlow {
    private final Flow upstream;
    private final Job sink;

    public DelegatingFlow(Flow flow, Job sink) {
        this.sink =sink;
        this.upstream = flow;
    }

    @Override
    public Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        return FlowHelpers.fuse(this, context, capacity, onBufferOverflow);
    }

    /**
     * Returns whatever upstream.collect returns, including the coroutine suspension marker, so
     * suspension and completion pass straight through to the caller.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation $completion) {
        return this.upstream.collect(collector, $completion);
    }
}
