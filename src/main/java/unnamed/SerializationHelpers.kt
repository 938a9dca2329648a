package unnamed

import kotlinx.serialization.DeserializationStrategy as ValueDeserializer
import kotlinx.serialization.SerializationStrategy as ValueSerializer
import unnamed.DefaultStringCodec as AmazonBidConfig
import unnamed.JsonDecoderImpl as StreamDecoder

internal fun AmazonBidConfig.deserialize(
    deserializer: ValueDeserializer<Any>,
    reader: JsonReader
): Any {
    val tokenReader = JsonTokenReader(reader)
    try {
        val result = StreamDecoder(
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

internal fun AmazonBidConfig.serialize(
    writer: JsonWriter,
    serializer: ValueSerializer<Any?>,
    value: Any?
) {
    StreamEncoder(writer, this, WriteMode.OBJ, arrayOfNulls(WriteMode.values().size))
        .encodeSerializable(serializer, value)
}
