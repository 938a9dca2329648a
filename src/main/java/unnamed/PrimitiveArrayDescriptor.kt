/*
 * Describes a list-like serial type named after its element, e.g. element name kotlin.Int gives
 * kotlin.IntArray.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal class PrimitiveArrayDescriptor(primitive: SerialDescriptor)
    : ListLikeDescriptor(primitive) {
    override val serialName: String = primitive.serialName + "Array"
}
