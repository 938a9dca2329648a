// Stands in for kotlinx.coroutines' MissingMainCoroutineDispatcher: the Main dispatcher when none is present.
package unnamed;

public final class UnavailableDispatcher implements DispatcherHandle {
    private UnavailableDispatcher() {}

    @Override
    public Object resolve() {
        return this;
    }
}
