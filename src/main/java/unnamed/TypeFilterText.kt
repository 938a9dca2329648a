/*
 * Predicate that returns true only when its argument is ChannelTypes.Text.
 */
package unnamed

private object TypeFilterText : (Any) -> Boolean {
    override fun invoke(p1: Any): Boolean = p1 is ChannelTypes.Text
}
