/*
 * Picks the encoding for a descriptor: polymorphic kinds become a polymorphic object, a list stays
 * a list, a map becomes a map or a list depending on its key kind, and anything else becomes an
 * object. unwrapDescriptor strips contextual and inline wrappers first, so map keys are judged by
 * their underlying type.
 */
@file:JvmName("SerialDescriptorUtils")

package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.modules.SerializersModule

fun DefaultStringCodec.resolveWriteMode(desc: SerialDescriptor): WriteMode {
    when (desc.kind) {
        is PolymorphicKind -> return WriteMode.POLY_OBJ
        StructureKind.LIST -> return WriteMode.LIST
        StructureKind.MAP -> {
            // Element 0 of a map descriptor is the key. For example, an inline class over Int
            // unwraps to Int, which is a primitive kind, so the map stays MAP.
            val keyDescriptor = desc.getElementDescriptor(0).unwrapDescriptor(serializersModule)
            val keyKind = keyDescriptor.kind
            if (keyKind is PrimitiveKind || keyKind == SerialKind.ENUM) {
                return WriteMode.MAP
            } else {
                // Structured keys are only allowed when written as a list
                if (config.allowStructuredMapKeys()) return WriteMode.LIST
                else throw invalidKeyKind(keyDescriptor)
            }
        }

        else -> return WriteMode.OBJ
    }
}

fun SerialDescriptor.unwrapDescriptor(module: SerializersModule): SerialDescriptor {
    return if (kind == SerialKind.CONTEXTUAL) {
        val contextualDescriptor = ContextualSerializerFactory.resolve(module, this)
        // If resolve returns null, the contextual descriptor is kept as it is; otherwise
        // unwrapping repeats on the result.
        if (contextualDescriptor != null) contextualDescriptor.unwrapDescriptor(module)
        else this
    } else if (isInline) {
        getElementDescriptor(0).unwrapDescriptor(module)
    } else {
        this
    }
}
