// Stands in for kotlinx.coroutines' SharingStarted: turns the subscriber count into start/stop commands.
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow

interface SharingStrategy {
    fun start(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>
}
