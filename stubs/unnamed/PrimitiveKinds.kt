// Stands in for kotlinx.serialization's SerialKind under the pieces' names (PrimitiveKinds, ElementKind,
// KindTypes): the base ScreenState extends (SerialKind is sealed there), holding the library's kinds they read.
package unnamed

import kotlinx.serialization.descriptors.SerialKind

abstract class PrimitiveKinds {
    override fun toString(): String = javaClass.simpleName

    companion object {
        @JvmField
        val ENUM: SerialKind = SerialKind.ENUM

        @JvmField
        val EnumKind: SerialKind = SerialKind.ENUM

        @JvmField
        val CONTEXTUAL: SerialKind = SerialKind.CONTEXTUAL
    }
}
