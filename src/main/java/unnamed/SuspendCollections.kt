/*
 * Suspending helpers. awaitAll gathers the results of FlowDataSource collections or arrays through
 * SuspendingCollection and returns an empty list without suspending when there are none. joinAll
 * waits on each Awaitable.
 */
package unnamed

suspend fun Collection<FlowDataSource>.awaitAll(): List<Any?> =
    if (isEmpty()) {
        emptyList()
    } else {
        SuspendingCollection(toTypedArray()).await()
    }

suspend fun Array<FlowDataSource>.awaitAll(): List<Any?> =
    if (isEmpty()) {
        emptyList()
    } else {
        SuspendingCollection(this).await()
    }

// Awaits each element in turn.
suspend fun Collection<Awaitable>.joinAll() {
    for (item in this) {
        item.join()
    }
}
