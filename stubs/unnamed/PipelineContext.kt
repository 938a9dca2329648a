// Stands in for Ktor's PipelineContext as the pieces use it: the call being handled, and the subject it passes on.
package unnamed

class PipelineContext(val host: Any, subject: TypedValue) {
    var subject: TypedValue = subject
        private set

    suspend fun emit(value: TypedValue) {
        subject = value
    }
}
