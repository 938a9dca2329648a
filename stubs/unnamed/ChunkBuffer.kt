// Stands in for Ktor's ChunkBuffer: bytes with read and write positions, a limit and a reserved end gap.
package unnamed

class ChunkBuffer(private val memory: ByteArray, endGap: Int = 0) {
    private var readPosition = 0
    private var writePosition = 0
    private var limit = memory.size - endGap

    fun memory(): ByteArray = memory
    fun readPosition(): Int = readPosition
    fun writePosition(): Int = writePosition
    fun limit(): Int = limit
    fun capacity(): Int = memory.size

    fun discard(count: Int) {
        require(count <= writePosition - readPosition) { "Unable to discard $count bytes" }
        readPosition += count
    }

    fun commitWritten(count: Int) {
        require(writePosition + count <= limit) { "Unable to commit $count bytes" }
        writePosition += count
    }

    fun releaseEndGap() {
        limit = memory.size
    }
}
