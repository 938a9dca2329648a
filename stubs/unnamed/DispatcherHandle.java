// Stands in for kotlinx.coroutines' MainCoroutineDispatcher as the pieces see it: resolve() is its immediate form.
package unnamed;

public interface DispatcherHandle {
    Object resolve();
}
