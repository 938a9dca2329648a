package unnamed;

import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A future which forwards its listener registration to another future.
 */
public abstract class ForwardingFuture extends FutureForwarder implements Publisher {
  /**
   * Constructor for use by subclasses.
   */
  protected ForwardingFuture() {}

  protected abstract Publisher getDelegate();

  @Override
  public void addListener(Runnable listener, Executor executor) {
    getDelegate().addListener(listener, executor);
  }

  /**
   * A forwarding future whose delegate is fixed at construction.
   */
  public abstract static class SimpleForwardingFuture extends ForwardingFuture {
    private final Publisher delegateFuture;

    protected SimpleForwardingFuture(Publisher delegate) {
      delegateFuture = Preconditions.checkNotNull(delegate);
    }

    @Override
    protected Future futureDelegate() {
      return getDelegate();
    }

    @Override
    protected final Publisher getDelegate() {
      return delegateFuture;
    }

    @Override
    protected Object delegate() {
      return getDelegate();
    }
  }
}
