/*
 * Predicate that returns true only when its argument is a ChunkSource.
 */
package unnamed

private object TypeFilterChunkSourceAlt : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ChunkSource
}
