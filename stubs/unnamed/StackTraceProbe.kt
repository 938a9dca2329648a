// Stands in for kotlinx.coroutines' stack-trace recovery probe: the frame of the caller.
package unnamed

internal class StackTraceProbe {
    fun probe(): StackTraceElement = Exception().stackTrace[1]
}
