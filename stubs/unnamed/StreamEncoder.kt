// Stands in for kotlinx.serialization's StreamingJsonEncoder: writes the value's JSON with the library's Json.
package unnamed

import kotlinx.serialization.SerializationStrategy

internal class StreamEncoder(
    private val writer: JsonWriter,
    private val json: DefaultStringCodec,
    private val mode: WriteMode,
    private val modeReuseCache: Array<out Any?>
) {
    /**
     * Mode and reuse cache are ignored here, and the JSON is built whole rather than streamed.
     */
    fun <T> encodeSerializable(serializer: SerializationStrategy<T>, value: T) {
        writer.write(json.toJson().encodeToString(serializer, value))
    }
}
