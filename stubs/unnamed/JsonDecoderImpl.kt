// Stands in for kotlinx.serialization's StreamingJsonDecoder (the pieces call it JsonDecoderImpl):
// decodes the reader's JSON text with the library's Json under the codec's settings.
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

internal class JsonDecoderImpl(
    private val json: DefaultStringCodec,
    private val mode: WriteMode,
    private val reader: JsonReaderBase,
    private val descriptor: SerialDescriptor,
    private val discriminatorHolder: Any?
) {
    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        val text = reader.text()
        // Ignores mode, descriptor and discriminator; the library's decoder reads only this
        // value's tokens, not all remaining text.
        val value = json.toJson().decodeFromString(deserializer, text.substring(reader.position))
        reader.position = text.length
        return value
    }

    fun <T> decodeSerializable(deserializer: DeserializationStrategy<T>): T = decodeSerializableValue(deserializer)
}
