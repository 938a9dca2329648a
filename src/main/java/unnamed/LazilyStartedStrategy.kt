/*
 * A SharingStarted policy that emits a single START the first time the subscriber count becomes
 * positive and never emits STOP, so sharing keeps running after every subscriber leaves. The
 * started flag belongs to each collection of the command flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

class LazilyStartedStrategy : SharingStarted {
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        flow {
            var started = false
            subscriptionCount.collect { count ->
                if (count <= 0) return@collect
                if (!started) {
                    started = true
                    emit(SharingCommand.START)
                }
            }
        }

    override fun toString(): String = "SharingStarted.Lazily"
}
