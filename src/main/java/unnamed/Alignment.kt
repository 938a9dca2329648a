/*
 * Sealed set of alignments: centered, or relative to or offset from a PipelinePhase.
 */
package unnamed

import io.ktor.util.pipeline.PipelinePhase

sealed class Alignment {
    class Relative(val relativeTo: PipelinePhase) : Alignment()
    object Center : Alignment()
    class Offset(private val relativeTo: PipelinePhase) : Alignment()
}
