package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.NonDisposableHandle;
import kotlinx.coroutines.selects.SelectClause0;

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
public final class NonCancellableJob extends AbstractCoroutineContextElement implements Job {
    public static final NonCancellableJob INSTANCE = new NonCancellableJob();

    private NonCancellableJob() {
        super(Job.Key);
    }

    @Override
    public DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1 handler) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public ChildHandle attachChild(ChildJob child) {
        return NonDisposableHandle.INSTANCE;
    }

    @Override
    public CancellationException getCancellationException() {
        throw new IllegalStateException("This job is always active");
    }

    /** Does nothing. */
    @Override
    public void cancel(CancellationException cause) {
    }

    /** Does nothing. */
    public void cancel() {
    }

    /** Does nothing. */
    public boolean cancel(Throwable cause) {
        return false;
    }

    @Override
    public Job plus(Job other) {
        return other;
    }

    /** Always throws {@link UnsupportedOperationException}. */
    @Override
    public SelectClause0 getOnJoin() {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    public Sequence getChildren() {
        return SequencesKt.emptySequence();
    }

    /** This job has no parent. */
    @Override
    public Job getParent() {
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
        return NonDisposableHandle.INSTANCE;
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
