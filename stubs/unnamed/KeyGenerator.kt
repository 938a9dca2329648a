// Stands in for Coil's Keyer: the memory-cache key of a piece of data.
package unnamed

interface KeyGenerator<T : Any> {
    fun generate(data: T, params: ContextHolder): String
}
