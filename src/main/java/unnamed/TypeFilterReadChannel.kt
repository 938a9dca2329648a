/*
 * Predicate that returns true only when its argument is a ByteReadChannel.
 */
package unnamed

private object TypeFilterReadChannel : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ByteReadChannel
}
