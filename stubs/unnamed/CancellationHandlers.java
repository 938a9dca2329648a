// Stands in for kotlinx.coroutines' invokeOnCancellation over a CancelHandler.
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

final class CancellationHandlers {
    private CancellationHandlers() {}

    static void invokeOnCancellation(CancellableContinuation continuation, CancelHandler handler) {
        continuation.invokeOnCancellation(cause -> {
            handler.invoke((Throwable) cause);
            return Unit.INSTANCE;
        });
    }
}
