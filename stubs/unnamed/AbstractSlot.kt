// Stands in for kotlinx.coroutines' AbstractSharedFlowSlot: a collector's slot in a shared flow.
package unnamed

import kotlin.coroutines.Continuation

internal abstract class AbstractSlot {
    abstract fun tryAcquire(obj: Any?): Boolean

    abstract fun collectWaiters(obj: Any?): Array<Continuation<*>>
}
