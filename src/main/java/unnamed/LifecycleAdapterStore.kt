/*
 * Keeps adapters in registration order, each only once; getAll returns the live copy-on-write
 * list, so callers iterate a snapshot.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** The activity-lifecycle adapters registered through [ServiceRegistry], in order. */
object LifecycleAdapterStore {
    private val adapters = CopyOnWriteArrayList<AppContext.ActivityLifecycleAdapter>()

    fun add(adapter: AppContext.ActivityLifecycleAdapter) {
        if (!adapters.contains(adapter)) adapters.add(adapter)
    }

    fun getAll(): List<AppContext.ActivityLifecycleAdapter> = adapters
}
