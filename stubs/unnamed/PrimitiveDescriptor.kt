// Stands in for kotlinx.serialization's PrimitiveSerialDescriptor class (internal), which, unlike the public
// factory, may carry the built-in names ("kotlin.Int", ...).
@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveDescriptor(override val serialName: String, override val kind: PrimitiveKind) : SerialDescriptor {
    override val elementsCount: Int get() = 0

    private fun noElements(): Nothing = throw IllegalStateException("Primitive descriptor $serialName does not have elements")

    override fun getElementName(index: Int): String = noElements()
    override fun getElementIndex(name: String): Int = noElements()
    override fun isElementOptional(index: Int): Boolean = noElements()
    override fun getElementDescriptor(index: Int): SerialDescriptor = noElements()
    override fun getElementAnnotations(index: Int): List<Annotation> = noElements()

    override fun equals(other: Any?): Boolean =
        this === other || (other is PrimitiveDescriptor && serialName == other.serialName && kind == other.kind)

    override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
