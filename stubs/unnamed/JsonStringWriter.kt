// Stands in for kotlinx.serialization's JsonToStringWriter: JSON text written into a string.
package unnamed

class JsonStringWriter : JsonWriter {
    private val builder = StringBuilder()

    override fun write(text: String) {
        builder.append(text)
    }

    fun release() {
        // Only empties the builder; the library's writer gives its char array back to a shared
        // pool.
        builder.setLength(0)
    }

    override fun toString(): String = builder.toString()
}
