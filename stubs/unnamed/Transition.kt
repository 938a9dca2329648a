// Stands in for DivKit's transition union (div-data), read and written by TransitionSerializer; a Transition kept
// among the parsing templates lends its type and its template to data that names it.
package unnamed

sealed class Transition {
    class SetTransition(@JvmField val value: SetTransitionTemplate) : Transition()
    class FadeTransition(@JvmField val value: FadeTransitionTemplate) : Transition()
    class ScaleTransition(@JvmField val value: ScaleTransitionTemplate) : Transition()
    class SlideTransition(@JvmField val value: SlideTransitionTemplate) : Transition()

    val type: String
        get() = when (this) {
            is SetTransition -> "set"
            is FadeTransition -> "fade"
            is ScaleTransition -> "scale"
            is SlideTransition -> "slide"
        }

    val templateValue: Any
        get() = when (this) {
            is SetTransition -> value
            is FadeTransition -> value
            is ScaleTransition -> value
            is SlideTransition -> value
        }
}
