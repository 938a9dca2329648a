// Stands in for kotlinx.serialization's SerialKind under the pieces' names (PrimitiveKinds, ElementKind): the
// base ScreenState extends (SerialKind is sealed there), holding the library's enum kind JsonObjectDecoder reads.
package unnamed

import kotlinx.serialization.descriptors.SerialKind

abstract class PrimitiveKinds {
    override fun toString(): String = javaClass.simpleName

    companion object {
        @JvmField
        val EnumKind: SerialKind = SerialKind.ENUM
    }
}
