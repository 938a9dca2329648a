// Stands in for the empty buffer view a Ktor read session starts with.
package unnamed

object SessionState {
    fun get(): ChunkBuffer = ChunkBuffer(ByteArray(0))
}
