// Stands in for kotlinx.serialization's InternalJsonReader: a source of JSON characters.
package unnamed

interface JsonReader {
    fun read(buffer: CharArray, bufferOffset: Int, count: Int): Int
}
