// Stands in for Guava's AbstractFuture (and its Trusted subclass): a future completed once by
// set, setException, cancel or another future, running its listeners when done.
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FutureBase implements ListenableFuture {
  private boolean done;
  private boolean cancelled;
  private Object value;
  private Throwable failure;
  private ListenableFuture pending;
  private List<Object[]> listeners = new ArrayList<>();

  protected FutureBase() {}

  protected boolean set(Object result) {
    return complete(result, null, false, false);
  }

  protected boolean setException(Throwable throwable) {
    return complete(null, Preconditions.checkNotNull(throwable), false, false);
  }

  protected boolean setFuture(final ListenableFuture future) {
    Preconditions.checkNotNull(future);
    synchronized (this) {
      // When already cancelled this returns false and leaves the given future alone, while Guava's
      // setFuture also cancels it.
      if (done || pending != null) {
        return false;
      }
      pending = future;
    }
    future.addListener(new Runnable() {
      @Override
      public void run() {
        try {
          complete(FutureUtils.getUninterruptibly(future), null, false, true);
        } catch (ExecutionException e) {
          complete(null, e.getCause(), false, true);
        } catch (CancellationException e) {
          complete(null, null, true, true);
        } catch (RuntimeException | Error e) {
          complete(null, e, false, true);
        }
      }
    }, Runnable::run);
    return true;
  }

  private boolean complete(Object result, Throwable thrown, boolean cancel, boolean fromPending) {
    List<Object[]> toRun;
    synchronized (this) {
      if (done || (pending != null && !fromPending)) {
        return false;
      }
      done = true;
      cancelled = cancel;
      value = result;
      failure = thrown;
      toRun = listeners;
      listeners = null;
      notifyAll();
    }
    // An exception thrown by an executor stops this loop and reaches the caller; Guava logs it and
    // runs the remaining listeners.
    for (Object[] listener : toRun) {
      ((Executor) listener[1]).execute((Runnable) listener[0]);
    }
    return true;
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(executor);
    synchronized (this) {
      if (!done) {
        listeners.add(new Object[] {listener, executor});
        return;
      }
    }
    executor.execute(listener);
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    ListenableFuture source;
    synchronized (this) {
      source = pending;
    }
    // No interruptTask or afterDone hook is called, unlike Guava's cancel and completion.
    boolean cancelledNow = complete(null, null, true, source != null);
    if (cancelledNow && source != null) {
      source.cancel(mayInterruptIfRunning);
    }
    return cancelledNow;
  }

  @Override
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  @Override
  public synchronized boolean isDone() {
    return done;
  }

  @Override
  public synchronized Object get() throws InterruptedException, ExecutionException {
    // A pending interrupt throws only once waiting starts; Guava's get throws InterruptedException
    // first, even when done.
    while (!done) {
      wait();
    }
    return result();
  }

  @Override
  public synchronized Object get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    long deadline = System.nanoTime() + unit.toNanos(timeout);
    while (!done) {
      long left = deadline - System.nanoTime();
      if (left <= 0) {
        throw new TimeoutException();
      }
      TimeUnit.NANOSECONDS.timedWait(this, left);
    }
    return result();
  }

  private Object result() throws ExecutionException {
    if (cancelled) {
      throw new CancellationException("Task was cancelled.");
    }
    if (failure != null) {
      throw new ExecutionException(failure);
    }
    return value;
  }

  public abstract static class Trusted extends FutureBase {}
}
