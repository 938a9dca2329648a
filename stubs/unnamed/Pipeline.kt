// Stands in for Ktor's Pipeline: phases in order, each with its interceptors.
package unnamed

import io.ktor.util.pipeline.PipelinePhase

abstract class Pipeline(vararg phases: PipelinePhase) {
    abstract val enabled: Boolean

    private val interceptors: MutableMap<PipelinePhase, MutableList<suspend PipelineContext.(TypedValue) -> Unit>> =
        phases.associateWithTo(LinkedHashMap()) { mutableListOf() }

    fun intercept(phase: PipelinePhase, block: suspend PipelineContext.(TypedValue) -> Unit) {
        // An unregistered phase is added here, while Ktor's Pipeline throws InvalidPhaseException.
        interceptors.getOrPut(phase) { mutableListOf() }.add(block)
    }
}
