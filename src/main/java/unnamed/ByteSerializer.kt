/*
 * Serializes Kotlin Byte values as a primitive BYTE, passing each value straight to the encoder's
 * encodeByte and reading it back with the decoder's decodeByte.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind

public object ByteSerializer : KSerializer<Byte> {
    /**
     * Describes the value with the serial name kotlin.Byte and the kind BYTE.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveDescriptor("kotlin.Byte", PrimitiveKind.BYTE)

    override fun deserialize(decoder: Decoder): Byte =
        decoder.decodeByte()

    override fun serialize(encoder: Encoder, value: Byte) =
        encoder.encodeByte(value)
}
