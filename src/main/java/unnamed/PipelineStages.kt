package unnamed

import io.ktor.util.pipeline.PipelinePhase as Anchor

class PipelineStages(
    override val enabled: Boolean,
) : StageGroup(BEFORE, STATE, TRANSFORM, RENDER, SEND) {
    companion object {
        val before: Anchor get() = BEFORE
        val send: Anchor get() = SEND
        val state: Anchor get() = STATE
        val render: Anchor get() = RENDER

        private val BEFORE = Anchor("Before")
        private val STATE = Anchor("State")
        private val TRANSFORM = Anchor("Transform")
        private val RENDER = Anchor("Render")
        private val SEND = Anchor("Send")
    }
}
