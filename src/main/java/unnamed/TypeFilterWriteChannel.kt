/*
 * Predicate that returns true only when its argument is a ByteWriteChannel.
 */
package unnamed

private object TypeFilterWriteChannel : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ByteWriteChannel
}
