// Stands in for kotlinx.serialization's DescriptorSchemaCache: per-descriptor maps computed once.
@file:OptIn(ExperimentalSerializationApi::class)

package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

class SerializerState {
    private val cache = ConcurrentHashMap<SerialDescriptor, Map<String, Int>>()

    // Alternative names given by @JsonNames on the elements, to their indices.
    internal fun getOrPut(descriptor: SerialDescriptor, key: JsonNames): Map<String, Int>? =
        cache.getOrPut(descriptor) {
            val names = HashMap<String, Int>()
            for (i in 0 until descriptor.elementsCount) {
                descriptor.getElementAnnotations(i)
                    .filterIsInstance<kotlinx.serialization.json.JsonNames>()
                    .forEach { annotation -> annotation.names.forEach { names[it] = i } }
            }
            names
        }
}
