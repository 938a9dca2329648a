package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

final class DelegatingFlow implements Flow, FlowSink, FusibleFlow {
    private final Flow upstream;
    private final Job sink;

    public DelegatingFlow(Flow flow, Job sink) {
        this.sink =sink;
        this.upstream = flow;
    }

    @Override
    public ChannelLike fuse(CoroutineContext context, int capacity, Transform onBufferOverflow) {
        return FlowHelpers.fuse(this, context, capacity, onBufferOverflow);
    }

    @Override
    public Object collect(Collector collector, Continuation $completion) {
        return this.upstream.collect(collector, $completion);
    }
}
