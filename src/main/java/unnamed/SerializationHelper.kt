/*
 * Helpers for kotlinx.serialization: one tells whether a descriptor is a primitive or enum kind,
 * and the other encodes a value into a JsonElement tree with TreeEncoder.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind

fun isPrimitive(serialDescriptor: SerialDescriptor): Boolean = isSimpleKind(serialDescriptor)

/**
 * Enums count as simple kinds along with every PrimitiveKind.
 */
private fun isSimpleKind(serialDescriptor: SerialDescriptor): Boolean =
    serialDescriptor.kind is PrimitiveKind || serialDescriptor.kind == SerialKind.ENUM

// Encodes value with the given serializer and returns the resulting JSON tree.
fun DefaultStringCodec.encodeToTree(value: Any?, serializer: SerializationStrategy<Any?>): JsonElement {
    // The encoder's callback sets result. If encodeValue never calls it, reading result throws
    // UninitializedPropertyAccessException.
    lateinit var result: JsonElement
    TreeEncoder(this) { result = it }.encodeValue(serializer, value)
    return result
}
