/*
 * Predicate that returns true only when its argument is ChannelTypes.Bytes.
 */
package unnamed

private object TypeFilterBytes : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ChannelTypes.Bytes
}
