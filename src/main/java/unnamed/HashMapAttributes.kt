package unnamed

internal class HashMapAttributes : AbstractMapStore() {
    private val attributes: MutableMap<AttributeKey, Any> = hashMapOf()

    override val backingMap: MutableMap<AttributeKey, Any>
        get() = attributes

    override fun computeIfAbsent(key: AttributeKey, block: () -> Any): Any {
        backingMap[key]?.let { return it }
        val result = block()
        // a value stored in the meantime wins over the new one
        val previous = backingMap.put(key, result)
        return previous ?: result
    }
}
