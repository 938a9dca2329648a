/*
 * Encodes values to JSON text and decodes them back under one configuration and serializers
 * module; the companion Holder is the instance with default settings. Encoding writes into a
 * JsonStringWriter, decoding reads through a tokenizer over the string, and JSON trees go through
 * JsonTreeReader.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModule

sealed class DefaultStringCodec private constructor(val config: JsonConfiguration, override val serializersModule: SerializersModule): StringCodec {
    val state = SerializerState()

    final override fun encodeToString(serializer: SerializationStrategy<Any?>, value: Any?): String {
        val result = JsonStringWriter()
        try {
            serialize(result, serializer, value)
            return result.toString()
        } finally {
            result.release()
        }
    }

    final override fun decodeFromString(deserializer: DeserializationStrategy<Any?>, string: String): Any? {
        val reader = JsonStringTokenizer(string)
        // Decoding starts in object mode at the deserializer's root descriptor, with no outer
        // decoder.
        val input = JsonDecoderImpl(this, WriteMode.OBJ, reader, deserializer.descriptor, null)
        val result = input.decodeSerializableValue(deserializer)
        reader.close()
        return result
    }

    fun decodeFromJsonElement(deserializer: DeserializationStrategy<Any?>, element: JsonElement): Any? =
        JsonTreeReader.read(this, element, deserializer)

    companion object Holder : DefaultStringCodec(JsonConfiguration(), defaultSerializersModule())
}
