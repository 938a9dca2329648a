/*
 * Always answers the size it was built with; equality and hash follow that size, so two sources
 * for the same size compare equal.
 */
package unnamed

public class FixedSizeSource(private val delegate: SizeInfo) : SizeSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FixedSizeSource && delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override suspend fun size(): SizeInfo {
        return this.delegate
    }
}
