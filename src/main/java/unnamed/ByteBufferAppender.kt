package unnamed

/**
 * Helpers for appending one buffer to another.
 */
object ByteBufferAppender {
    // ---------------------------------------------------------------------------------------------
    // ChunkBuffer extensions
    // ---------------------------------------------------------------------------------------------

    /**
     * Appends at most [maxCount] bytes from [other] to this buffer and returns the number of bytes copied.
     * The provided [other] buffer is advanced by the number of the copied bytes.
     */
    fun ChunkBuffer.appendFrom(other: ChunkBuffer, maxCount: Int): Int {
        val count = minOf(other.writePosition() - other.readPosition(), maxCount)
        val buffer = this
        while (buffer.limit() - buffer.writePosition() <= count) {
            buffer.checkAppendSpace(count)
            break
        }
        BufferMemoryUtils.copyTo(other.memory(), buffer.memory(), other.readPosition(), count, buffer.writePosition())
        other.discard(count)
        buffer.commitWritten(count)
        return count
    }

    // ---------------------------------------------------------------------------------------------
    // Append extensions functions
    // ---------------------------------------------------------------------------------------------

    // Fails if even the reserved end gap can't hold the bytes; otherwise releases the gap when needed.
    private fun ChunkBuffer.checkAppendSpace(required: Int) {
        if (limit() - writePosition() + (capacity() - limit()) < required) {
            throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
        }
        if (writePosition() + required - limit() > 0) {
            releaseEndGap()
        }
    }
}
