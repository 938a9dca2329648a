/*
 * Maps a Kotlin Int to and from a format's native integer primitive, with no wrapping or
 * conversion in either direction.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind

object IntSerializer : KSerializer<Int> {
    /**
     * Declares the value as a primitive INT kind named "kotlin.Int", so formats handle it as a
     * bare integer.
     */
    override val descriptor: SerialDescriptor = PrimitiveDescriptor("kotlin.Int", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: Int) = encoder.encodeInt(value)

    /**
     * Reads back exactly what serialize writes, so the two methods round-trip.
     */
    override fun deserialize(decoder: Decoder): Int = decoder.decodeInt()
}
