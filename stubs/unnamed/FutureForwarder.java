// Stands in for Guava's ForwardingFuture: a Future that forwards every call to a delegate.
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FutureForwarder implements Future {
  protected FutureForwarder() {}

  /**
   * The forwarding methods call futureDelegate, not delegate, which in Guava is the one abstract
   * method they all forward to.
   */
  protected abstract Future futureDelegate();

  protected abstract Object delegate();

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return futureDelegate().cancel(mayInterruptIfRunning);
  }

  @Override
  public boolean isCancelled() {
    return futureDelegate().isCancelled();
  }

  @Override
  public boolean isDone() {
    return futureDelegate().isDone();
  }

  @Override
  public Object get() throws InterruptedException, ExecutionException {
    return futureDelegate().get();
  }

  @Override
  public Object get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return futureDelegate().get(timeout, unit);
  }
}
