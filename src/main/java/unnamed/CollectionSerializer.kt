/*
 * Decodes a collection through a builder that subclasses supply, optionally appending to a
 * previous collection. readWith picks a builder, opens the structure, and reads elements either
 * sequentially with a known size or index by index. It then closes the structure and converts the
 * builder into the result.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

internal sealed class CollectionSerializer<Element, Collection, Builder> private constructor() :
    KSerializer<Collection> {
    override fun deserialize(decoder: Decoder): Collection {
        return readWith(decoder, null)
    }

    fun readWith(decoder: Decoder, previous: Collection?): Collection {
        // With a previous collection, its contents seed the builder, so decoded elements are added
        // after them; otherwise an empty builder is created.
        val builder: Builder = (previous?.run { toBuilder(this) } ?: createBuilder())
        // Offset for incoming indices: if previous holds 3 elements, decoded index 0 lands at
        // position 3.
        val startIndex: Int = builderSize(builder)
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // Sequential mode reads the size up front so the builder can be sized before readAll runs.
        if (compositeDecoder.decodeSequentially()) {
            readAll(compositeDecoder, builder, startIndex, readSize(compositeDecoder, builder))
        } else {
            while (true) {
                val index: Int = compositeDecoder.decodeElementIndex(descriptor)
                // The loop runs until the decoder signals DECODE_DONE.
                if (index == CompositeDecoder.DECODE_DONE) break
                val element = startIndex + index
                readElement(compositeDecoder, element, builder)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return toResult(builder)
    }

    private fun readSize(decoder: CompositeDecoder, builder: Builder): Int {
        val size: Int = decoder.decodeCollectionSize(descriptor)
        initBuilder(builder, size)
        return size
    }

    protected abstract fun collectionSize(collection: Collection): Int
    protected abstract fun createBuilder(): Builder
    protected abstract fun builderSize(builder: Builder): Int
    protected abstract fun toResult(collection: Builder): Collection
    protected abstract fun toBuilder(collection: Collection): Builder
    protected abstract fun readElement(
        compositeDecoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean = true
    )

    protected abstract fun initBuilder(builder: Builder, size: Int)
    protected abstract fun iteratorOf(collection: Collection): Iterator<Element>
    protected abstract fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)
}
