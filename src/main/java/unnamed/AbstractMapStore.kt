/*
 * Implements AttributeStore over one map that each subclass supplies, with every final member
 * reading or writing only that map.
 */
package unnamed

abstract class AbstractMapStore : AttributeStore {

    // Map that backs all store operations.
    protected abstract val backingMap: MutableMap<AttributeKey, Any>

    /**
     * Returns null when the key is absent.
     */
    final override fun <T> get(key: AttributeKey): T? {
        return backingMap[key] as? T
    }

    override fun getOrDefault(key: AttributeKey): Any? {
        return super.getOrDefault(key)
    }

    final override fun remove(key: AttributeKey) {
        backingMap.remove(key)
    }

    final override fun put(key: AttributeKey, value: Any) {
        backingMap[key] = value
    }

    final override fun contains(key: AttributeKey): Boolean {
        return backingMap.containsKey(key)
    }

    /**
     * Copies the key set, so later puts or removes leave a returned list unchanged.
     */
    final override val keys: List<AttributeKey>
        get() = backingMap.keys.toList()
}
