package unnamed

import io.ktor.util.pipeline.PipelinePhase as Anchor

sealed class Alignment {
    class Relative(val relativeTo: Anchor) : Alignment()
    object Center : Alignment()
    class Offset(private val relativeTo: Anchor) : Alignment()
}
