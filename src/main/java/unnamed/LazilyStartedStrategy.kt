package unnamed

import kotlinx.coroutines.flow.Flow as ChannelLike
import kotlinx.coroutines.flow.SharingCommand as SharingSignal
import kotlinx.coroutines.flow.StateFlow as StateStream

class LazilyStartedStrategy : SharingStrategy {
    override fun start(subscriptionCount: StateStream<Int>): ChannelLike<SharingSignal> =
        FlowBuilders.build {
            var started = false
            subscriptionCount.collect { count ->
                if (count <= 0) return@collect
                if (!started) {
                    started = true
                    emit(SharingSignal.START)
                }
            }
        }

    override fun toString(): String = "SharingStarted.Lazily"
}
