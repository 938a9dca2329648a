package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future which forwards its listener registration to another future.
 */
public abstract class ForwardingFuture extends FutureForwarder implements ListenableFuture {
  /**
   * Constructor for use by subclasses.
   */
  protected ForwardingFuture() {}

  protected abstract ListenableFuture getDelegate();

  @Override
  public void addListener(Runnable listener, Executor executor) {
    getDelegate().addListener(listener, executor);
  }

  /**
   * A forwarding future whose delegate is fixed at construction.
   */
  public abstract static class SimpleForwardingFuture extends ForwardingFuture {
    private final ListenableFuture delegateFuture;

    protected SimpleForwardingFuture(ListenableFuture delegate) {
      delegateFuture = Preconditions.checkNotNull(delegate);
    }

    @Override
    protected Future futureDelegate() {
      return getDelegate();
    }

    @Override
    protected final ListenableFuture getDelegate() {
      return delegateFuture;
    }

    @Override
    protected Object delegate() {
      return getDelegate();
    }
  }
}
