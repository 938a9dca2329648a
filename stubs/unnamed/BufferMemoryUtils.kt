// Stands in for Ktor's Memory.copyTo.
package unnamed

object BufferMemoryUtils {
    fun copyTo(source: ByteArray, destination: ByteArray, sourceOffset: Int, length: Int, destinationOffset: Int) {
        System.arraycopy(source, sourceOffset, destination, destinationOffset, length)
    }
}
