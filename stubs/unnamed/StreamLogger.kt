// Stands in for Ktor's KtorSimpleLogger: a named logger.
package unnamed

class StreamLogger(val name: String)
