// Stands in for kotlinx.serialization's ContextDescriptor (withContext) and getContextualDescriptor.
@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

private class ContextDescriptor(val original: SerialDescriptor, val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName: String = "${original.serialName}<${kClass.simpleName}>"

    override fun equals(other: Any?): Boolean =
        other is ContextDescriptor && original == other.original && kClass == other.kClass

    override fun hashCode(): Int = kClass.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}

// Tags a contextual descriptor with the class it stands for.
fun SerialDescriptor.withSerializableClass(kClass: KClass<*>): SerialDescriptor = ContextDescriptor(this, kClass)

internal object ContextualSerializerFactory {
    // The descriptor of the serializer the module registers for the descriptor's class, if any.
    fun resolve(module: SerializersModule, descriptor: SerialDescriptor): SerialDescriptor? {
        // Only a bare ContextDescriptor resolves; the library also unwraps a nullable descriptor,
        // so a nullable contextual type gives null only here.
        val kClass = (descriptor as? ContextDescriptor)?.kClass ?: return null
        return module.getContextual(kClass)?.descriptor
    }
}
