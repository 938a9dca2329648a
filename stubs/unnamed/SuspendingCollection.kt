// Stands in for kotlinx.coroutines' AwaitAll: the values of the given deferred sources, in order.
package unnamed

internal class SuspendingCollection(private val sources: Array<FlowDataSource>) {
    suspend fun await(): List<Any?> = sources.map { it.fetchData() }
}
