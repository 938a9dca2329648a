package unnamed;

/**
 * Creates a throwable when asked for one.
 */
public abstract class DeferredThrowable {
    protected DeferredThrowable() {
        super();
    }

    protected abstract Throwable createThrowable();
}
