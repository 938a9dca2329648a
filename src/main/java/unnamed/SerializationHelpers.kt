package unnamed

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
