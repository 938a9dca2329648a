package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

fun isPrimitive(serialDescriptor: SerialDescriptor): Boolean = isSimpleKind(serialDescriptor)

private fun isSimpleKind(serialDescriptor: SerialDescriptor): Boolean =
    serialDescriptor.kind is ScalarKind || serialDescriptor.kind == KindTypes.EnumKind

// Encodes value with the given serializer and returns the resulting JSON tree.
fun JsonCodec.encodeToTree(value: Any?, serializer: ValueSerializer): JsonElement {
    lateinit var result: JsonElement
    TreeEncoder(this) { result = it }.encodeValue(serializer, value)
    return result
}
