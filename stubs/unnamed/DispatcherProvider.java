// Stands in for kotlinx.coroutines' MainDispatcherFactory: makes the Main dispatcher.
package unnamed;

import java.util.List;

public interface DispatcherProvider {
    DispatcherHandle create(List args);

    String getLoadHint();
}
