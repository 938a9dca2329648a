// Stands in for kotlinx.serialization's serializerNotRegistered.
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

internal object SerializationErrors {
    fun serializerNotRegistered(kClass: KClass<*>): Nothing = throw SerializationException(
        "Serializer for class '${kClass.simpleName}' is not found.\n" +
            "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
    )
}
