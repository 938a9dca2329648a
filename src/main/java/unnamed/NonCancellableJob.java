package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * A job that is always active and cannot be cancelled.
 * Completion handlers and children get a handle that does nothing, cancellation is ignored,
 * and joining or selecting on join is not supported.
 */
public final class NonCancellableJob extends AbstractCoroutineContextElement implements Awaitable {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob();

    private NonCancellableJob() {
        super(Awaitable.KEY);
    }

    @Override
    public DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public ChildHandle attachChild(ChildJob child) {
        return NoOpHandle.INSTANCE;
    }

    @Override
    public CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    /** Does nothing. */
    @Override
    public void cancel(CancellationException cause) {
    }

    /** Always throws {@link UnsupportedOperationException}. */
    @Override
    public ReadableMarker getOnJoin() {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public Sequence getChildren() {
        return SequencesKt.emptySequence();
    }

    /** This job has no parent. */
    @Override
    public Awaitable getParent() {
        return null;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /** Always false. */
    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public DisposableHandle invokeOnCompletion(Function1 handler) {
        return NoOpHandle.INSTANCE;
    }

    /** Always throws {@link UnsupportedOperationException}. */
    @Override
    public Object join(Continuation continuation) {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public boolean start() {
        return false;
    }

    @Override
    public String toString() {
        return "NonCancellable";
    }

    /** Always false. */
    @Override
    public boolean isCompleted() {
        return false;
    }
}
