/*
 * Implements CancelHandler by cancelling a wrapped Future when a cancellation cause arrives,
 * without interrupting a running task, and shows that Future in its string form.
 */
package unnamed;

import java.util.concurrent.Future;

final class CancelFutureOnCancel implements CancelHandler {
    @Override
    public void invoke(Throwable cause) {
        // A null cause leaves the future untouched; any non-null cause cancels it, and the false
        // argument lets an already running task finish.
        if (cause != null) {
            future.cancel(false);
        }
    }


    @Override
    public String toString() {
        return "CancelFutureOnCancel[" + future + ']';
    }

    public CancelFutureOnCancel(Future future) {
        this.future = future;
    }

    private final Future future;


}
