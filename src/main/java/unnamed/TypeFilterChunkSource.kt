/*
 * Predicate that returns true only when its argument is a ChunkSource.
 */
package unnamed

private object TypeFilterChunkSource : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean = it is ChunkSource

}
