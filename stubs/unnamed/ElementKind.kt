// Stands in for kotlinx.serialization's SerialKind under the pieces' names (ElementKind, KindTypes).
package unnamed

import kotlinx.serialization.descriptors.SerialKind

internal object ElementKind {
    @JvmField
    val EnumKind: SerialKind = SerialKind.ENUM
}
