// Stands in for kotlinx.serialization's MapLikeSerializer: a map written as alternating keys and values,
// read back into a builder map.
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class MapBaseSerializer(
    private val keySerializer: KSerializer<Any?>,
    private val valueSerializer: KSerializer<Any?>
) : KSerializer<Any?> {
    abstract fun convertToResult(builder: Any?): Any?
    protected abstract fun createBuilder(): Any?
    abstract fun initBuilder(builder: Any?, size: Int)
    abstract fun builderSize(builder: Any?): Int
    abstract fun toBuilder(map: Any?): Any?
    abstract fun collectionSize(map: Any?): Int
    abstract fun iteratorOf(map: Any?): Iterator<*>

    override fun serialize(encoder: Encoder, value: Any?) {
        val composite = encoder.beginCollection(descriptor, collectionSize(value))
        var index = 0
        for (entry in iteratorOf(value)) {
            entry as Map.Entry<*, *>
            composite.encodeSerializableElement(descriptor, index++, keySerializer, entry.key)
            composite.encodeSerializableElement(descriptor, index++, valueSerializer, entry.value)
        }
        composite.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Any? {
        val builder = createBuilder()
        val map = builder as MutableMap<Any?, Any?>
        val start = builderSize(builder)
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            // A negative size is not rejected here, so the loop reads nothing, unlike
            // kotlinx.serialization, which requires a known size for sequential reads.
            initBuilder(builder, size)
            for (i in 0 until size) {
                val key = composite.decodeSerializableElement(descriptor, start + 2 * i, keySerializer)
                map[key] = composite.decodeSerializableElement(descriptor, start + 2 * i + 1, valueSerializer)
            }
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                val key = composite.decodeSerializableElement(descriptor, start + index, keySerializer)
                val valueIndex = composite.decodeElementIndex(descriptor)
                require(valueIndex == index + 1) { "Value must follow key in a map, index for key: $index, returned index for value: $valueIndex" }
                // A repeated key is decoded afresh and overwritten, unlike kotlinx.serialization,
                // which merges a non-primitive value into the earlier one.
                map[key] = composite.decodeSerializableElement(descriptor, start + valueIndex, valueSerializer)
            }
        }
        composite.endStructure(descriptor)
        return convertToResult(builder)
    }
}
