// Stands in for kotlinx.serialization's CollectionLikeSerializer: a collection written as a list of elements,
// read back into a builder.
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal abstract class BaseCollectionSerializer<E, C, B>(private val elementSerializer: KSerializer<E>) : KSerializer<C> {
    protected abstract fun createBuilder(): B
    protected abstract fun B.sizeOf(): Int
    protected abstract fun B.buildResult(): C
    protected abstract fun C.asBuilder(): B
    protected abstract fun B.ensureCapacity(size: Int)
    protected abstract fun B.insertElement(index: Int, element: E)

    override fun serialize(encoder: Encoder, value: C) {
        // Only a Collection value works here, since anything else fails this cast; the library
        // serializer also covers arrays through its own size and iterator hooks.
        val elements = value as Collection<E>
        val composite = encoder.beginCollection(descriptor, elements.size)
        elements.forEachIndexed { index, element ->
            composite.encodeSerializableElement(descriptor, index, elementSerializer, element)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): C {
        val builder = createBuilder()
        val start = builder.sizeOf()
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            builder.ensureCapacity(size)
            for (i in 0 until size) {
                builder.insertElement(start + i, composite.decodeSerializableElement(descriptor, start + i, elementSerializer))
            }
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                builder.insertElement(start + index, composite.decodeSerializableElement(descriptor, start + index, elementSerializer))
            }
        }
        composite.endStructure(descriptor)
        return builder.buildResult()
    }
}
