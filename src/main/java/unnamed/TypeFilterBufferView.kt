/*
 * Predicate that returns true only for ChunkBuffer instances, under the alias BufferView.
 */
package unnamed

import unnamed.ChunkBuffer as BufferView

private object TypeFilterBufferView : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is BufferView
}
