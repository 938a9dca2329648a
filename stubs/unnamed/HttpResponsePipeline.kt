// Stands in for Ktor's HttpResponsePipeline as the pieces use it (its Parse phase).
package unnamed

import io.ktor.util.pipeline.PipelinePhase

class ResponseStages(override val enabled: Boolean = false) : StageGroup(Phases.parse) {
    object Phases {
        val parse = PipelinePhase("Parse")
    }
}
