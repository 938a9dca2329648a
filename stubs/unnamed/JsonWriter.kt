// Stands in for kotlinx.serialization's InternalJsonWriter.
package unnamed

interface JsonWriter {
    fun write(text: String)
}
