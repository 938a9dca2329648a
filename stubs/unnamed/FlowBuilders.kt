// Stands in for kotlinx.coroutines' flow { } builder under the pieces' name.
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

object FlowBuilders {
    fun <T> build(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = flow(block)
}
