/*
 * A ktor pipeline for requests whose phases run in the order Before, State, Transform, Render,
 * Send.
 */
package unnamed

import io.ktor.util.pipeline.PipelinePhase

class HttpRequestPipeline(
    override val enabled: Boolean,
) : Pipeline(BEFORE, STATE, TRANSFORM, RENDER, SEND) {
    companion object {
        /**
         * Transform has no public getter, so callers outside this class can name only the other
         * four phases.
         */
        val before: PipelinePhase get() = BEFORE
        val send: PipelinePhase get() = SEND
        val state: PipelinePhase get() = STATE
        val render: PipelinePhase get() = RENDER

        private val BEFORE = PipelinePhase("Before")
        private val STATE = PipelinePhase("State")
        private val TRANSFORM = PipelinePhase("Transform")
        private val RENDER = PipelinePhase("Render")
        private val SEND = PipelinePhase("Send")
    }
}
