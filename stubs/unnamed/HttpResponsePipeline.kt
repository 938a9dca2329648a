// Stands in for Ktor's HttpResponsePipeline as the pieces use it (its Parse phase).
package unnamed

import io.ktor.util.pipeline.PipelinePhase

class HttpResponsePipeline(override val enabled: Boolean = false) : Pipeline(Phases.parse) {
    object Phases {
        /**
         * Only the Parse phase is defined; Ktor's pipeline also has Receive, Transform, State and
         * After.
         */
        val parse = PipelinePhase("Parse")
    }
}
