package unnamed

abstract class AbstractMapStore : AttributeStore {

    // Map that backs all store operations.
    protected abstract fun getBackingMap(): MutableMap<AttributeKey, Any>

    final override fun <T> get(key: AttributeKey): T? {
        return getBackingMap()[key] as? T
    }

    override fun getOrDefault(key: AttributeKey): Any? {
        return super.getOrDefault(key)
    }

    final override fun remove(key: AttributeKey) {
        getBackingMap().remove(key)
    }

    final override fun put(key: AttributeKey, value: Any) {
        getBackingMap()[key] = value
    }

    final override fun contains(key: AttributeKey): Boolean {
        return getBackingMap().containsKey(key)
    }

    final override val keys: List<AttributeKey>
        get() = getBackingMap().keys.toList()
}
