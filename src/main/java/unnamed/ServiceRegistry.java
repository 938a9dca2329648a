/*
 * Static pass-throughs that add lifecycle adapters to the shared LifecycleAdapterStore instance
 * and return its full list.
 */
package unnamed;

import java.util.List;

public abstract class ServiceRegistry {

    public static void register(AppContext.ActivityLifecycleAdapter adapter) {
        LifecycleAdapterStore.INSTANCE.add(adapter);
    }

    public static List getItems() {
        return LifecycleAdapterStore.INSTANCE.getAll();
    }
}
