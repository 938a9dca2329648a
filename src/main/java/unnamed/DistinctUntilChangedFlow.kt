package unnamed

import kotlinx.coroutines.flow.Flow as ChannelLike
import kotlinx.coroutines.flow.FlowCollector as FlowCollector2

internal class DistinctUntilChangedFlow<T>(
    private val upstream: ChannelLike<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
) : ChannelLike<T> {

    override suspend fun collect(collector: FlowCollector2<T>) {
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
