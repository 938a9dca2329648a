/*
 * Serializes a set of elements through the shared collection serializer base, with a HashSet as
 * the builder that the base fills and then returns unchanged as the result. Each decoded element
 * is added by equality, so duplicates collapse and the index is ignored.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.setSerialDescriptor as CollectionDescriptor

internal class HashSetCollectionSerializer<E>(
    eSerializer: KSerializer<E>
) : BaseCollectionSerializer<E, Set<E>, HashSet<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = CollectionDescriptor(eSerializer.descriptor)

    override fun createBuilder(): HashSet<E> = HashSet()

    override fun HashSet<E>.sizeOf(): Int = size

    override fun HashSet<E>.buildResult(): Set<E> = this

    /**
     * An incoming HashSet is reused as the builder. Any other Set is copied into a new HashSet.
     */
    override fun Set<E>.asBuilder(): HashSet<E> = this as? HashSet<E> ?: HashSet(this)

    // A HashSet needs no preparation for the expected size
    override fun HashSet<E>.ensureCapacity(size: Int) {
    }

    override fun HashSet<E>.insertElement(index: Int, element: E) {
        add(element)
    }
}
