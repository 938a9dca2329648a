/*
 * Joins a kotlinx serialization contract, made of a module plus encode and decode with a strategy,
 * with a static decode helper that forwards to StringDecoder. Implementations supply the three
 * members.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModule

/** Text codec. Its `decode` is a hidden-string decoder: the data bytes come back as text, undecoded. */
interface StringCodec {
    val serializersModule: SerializersModule

    fun encodeToString(serializer: SerializationStrategy<Any?>, value: Any?): String

    fun decodeFromString(deserializer: DeserializationStrategy<Any?>, string: String): Any?

    companion object {
        // Same result as StringDecoder.decode for the same bytes.
        fun decode(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
    }
}
