/*
 * Adds two DefaultStringCodec extensions that connect kotlinx.serialization strategies to
 * stream-based JSON reading and writing, both in OBJ write mode.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy

internal fun DefaultStringCodec.deserialize(
    deserializer: DeserializationStrategy<Any>,
    reader: JsonReader
): Any {
    // The token reader is released in finally whether decoding succeeds or throws, while complete
    // runs only after a successful decode and before the result is returned.
    val tokenReader = JsonTokenReader(reader)
    try {
        val result = JsonDecoderImpl(
            this,
            WriteMode.OBJ,
            tokenReader,
            deserializer.descriptor,
            null
        ).decodeSerializable(deserializer)
        tokenReader.complete()
        return result
    } finally {
        tokenReader.release()
    }
}

internal fun DefaultStringCodec.serialize(
    writer: JsonWriter,
    serializer: SerializationStrategy<Any?>,
    value: Any?
) {
    // The encoder gets a fresh array with one null slot for each WriteMode value.
    StreamEncoder(writer, this, WriteMode.OBJ, arrayOfNulls(WriteMode.values().size))
        .encodeSerializable(serializer, value)
}
