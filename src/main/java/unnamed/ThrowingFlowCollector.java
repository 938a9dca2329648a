/*
 * Flow collector that fails on the first emitted value by rethrowing the throwable it was built
 * with.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class ThrowingFlowCollector implements FlowCollector {

    public final Throwable throwable;

    public ThrowingFlowCollector(Throwable th) {
        this.throwable = th;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // sneakyThrow lets a checked throwable leave emit unwrapped, and the outer throw is never
        // reached because sneakyThrow always throws first.
        throw ThrowingFlowCollector.<RuntimeException>sneakyThrow(throwable);
    }

    // Rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
