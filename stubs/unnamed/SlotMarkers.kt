// Stands in for kotlinx.coroutines' slot sentinels (NONE, PENDING).
package unnamed

internal object SlotMarkers {
    private val EMPTY = Any()
    private val CLOSED = Any()

    fun empty(): Any = EMPTY

    fun closed(): Any = CLOSED
}
