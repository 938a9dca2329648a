/*
 * Registers a CancelFutureOnCancel handler, wrapping the given Future, on the continuation's
 * cancellation through CancellationHandlers.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;

import java.util.concurrent.Future;

abstract class FutureCallbacks {
  public static final void attachFuture(CancellableContinuation continuation, Future<?> future) {
    CancellationHandlers.invokeOnCancellation(continuation, new CancelFutureOnCancel(future));
  }
}
