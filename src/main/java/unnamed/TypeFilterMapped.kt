/*
 * Predicate that returns true only when its argument is ChannelTypes.Mapped.
 */
package unnamed

private object TypeFilterMapped : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ChannelTypes.Mapped
}
