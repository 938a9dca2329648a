// Stands in for Ktor's logger factory.
package unnamed

object LogFactory {
    fun forClass(type: Class<*>): StreamLogger = StreamLogger(type.name)
}
