/*
 * Serializes and deserializes values of one class by picking a serializer at call time from the
 * encoder's or decoder's SerializersModule, with a fixed fallback serializer when the module has
 * no entry. The descriptor is built once with the contextual kind, so formats see that the real
 * serializer is chosen late. Serialize and deserialize share one lookup, so the module passed in
 * decides which serializer is used.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.SerializersModule

/**
 * The fallback may be null; then the module must have a contextual entry for the class.
 */
@InternalSerializationApi
public class ContextualSerializer<T : Any>(
    private val serializableClass: KClass<T>,
    private val fallbackSerializer: KSerializer<T>?,
    typeArgumentsSerializers: Array<KSerializer<*>>
) : KSerializer<T> {
    /**
     * Held as a list view of the array so it can be passed to getContextual.
     */
    private val typeArgumentsSerializers: List<KSerializer<*>> = typeArgumentsSerializers.asList()

    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("kotlinx.serialization.ContextualSerializer", SerialKind.CONTEXTUAL) {
            // Carry over the fallback serializer's annotations, if there is one
            annotations = fallbackSerializer?.descriptor?.annotations ?: emptyList()
        }.withSerializableClass(serializableClass)

    private fun resolveSerializer(module: SerializersModule): KSerializer<T> {
        // Lookup order is the module's contextual entry for the class and type arguments, then the
        // fallback, then SerializationErrors.serializerNotRegistered. A module registration always
        // wins over the fallback.
        return module.getContextual(serializableClass, typeArgumentsSerializers)
            ?: fallbackSerializer
            ?: SerializationErrors.serializerNotRegistered(serializableClass)
    }

    override fun deserialize(decoder: Decoder): T {
        return decoder.decodeSerializableValue(resolveSerializer(decoder.serializersModule))
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeSerializableValue(resolveSerializer(encoder.serializersModule), value)
    }
}
