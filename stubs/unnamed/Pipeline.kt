// Stands in for Ktor's Pipeline: phases in order, each with its interceptors.
package unnamed

import io.ktor.util.pipeline.PipelinePhase

abstract class StageGroup(vararg phases: PipelinePhase) {
    abstract val enabled: Boolean

    private val interceptors: MutableMap<PipelinePhase, MutableList<suspend FlowCollector.(TypedValue) -> Unit>> =
        phases.associateWithTo(LinkedHashMap()) { mutableListOf() }

    fun launchFlowEventHandler(phase: PipelinePhase, block: suspend FlowCollector.(TypedValue) -> Unit) {
        interceptors.getOrPut(phase) { mutableListOf() }.add(block)
    }
}
