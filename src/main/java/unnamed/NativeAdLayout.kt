/*
 * Wraps one int id and returns it unchanged from getLayoutId.
 */
package unnamed

/** The layout a native ad is rendered into. */
class NativeAdLayout(private val layoutId: Int) {
    fun getLayoutId(): Int = layoutId
}
