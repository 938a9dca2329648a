package unnamed

public class ValueHolder2(private val delegate: SizeInfo) : SizeSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ValueHolder2 && delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override suspend fun size(): SizeInfo {
        return this.delegate
    }
}
