/*
 * Re-emits upstream items, but drops any item whose selected key the supplied predicate calls
 * equivalent to the key of the last item passed on.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctUntilChangedFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // The sentinel marks that nothing has been emitted yet, so the first item always passes
        // without calling areEquivalent.
        var previousKey: Any? = SentinelValues.NULL
        upstream.collect { emittedItem ->
            val key = keySelector(emittedItem)
            // Skip items whose key is equivalent to the last emitted one
            if (previousKey !== SentinelValues.NULL && areEquivalent(previousKey, key)) return@collect
            previousKey = key
            collector.emit(emittedItem)
        }
    }
}
