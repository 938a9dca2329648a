/*
 * Predicate that returns true only when its argument is a ChunkSink.
 */
package unnamed

private object TypeFilterChunkSink : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ChunkSink
}
