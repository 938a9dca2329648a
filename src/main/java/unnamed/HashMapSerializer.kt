/*
 * Serializes maps through a HashMap builder, with a descriptor built from the key and value
 * serializers' descriptors. Each override casts its untyped argument to a map or HashMap and hands
 * it to a small helper that does the work.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.mapSerialDescriptor as HashMapDescriptor

class HashMapSerializer(
    kSerializer: KSerializer<Any?>,
    vSerializer: KSerializer<Any?>
) : MapBaseSerializer(kSerializer, vSerializer) {
    protected fun toMap(map: HashMap<*, *>): Map<*, *> = map

    protected fun checkEntry(map: HashMap<*, *>, size: kotlin.Int): Unit {}

    protected fun mapSize(map: Map<*, *>): kotlin.Int = map.size

    protected fun entryIterator(map: Map<*, *>): Iterator<*> = map.entries.iterator()

    override val descriptor: SerialDescriptor = HashMapDescriptor(
        kSerializer.descriptor,
        vSerializer.descriptor
    )

    /**
     * A HashMap input is reused as the builder as it is; any other map is copied into a new
     * HashMap, so later writes go to the copy and not to the caller's map.
     */
    protected fun toHashMap(map: Map<*, *>): HashMap<*, *> = if(map is HashMap<*, *>)
       map
    else
       HashMap<Any?, Any?>(map)

    /**
     * Returns the builder itself as the result, with no copy made.
     */
    override fun convertToResult(builder: Any?): Any? =
        toMap(builder as HashMap<*, *>)

    override protected fun createBuilder(): HashMap<*, *> = HashMap<Any?, Any?>()

    override fun initBuilder(builder: Any?, size: kotlin.Int): Unit =
        checkEntry(builder as HashMap<*, *>, size)

    override fun builderSize(builder: Any?): kotlin.Int =
        encodedSize(builder as HashMap<*, *>)

    /**
     * Counts two per entry, one for the key and one for the value, so a map of 3 entries gives 6.
     */
    protected fun encodedSize(map: HashMap<*, *>): kotlin.Int = map.size * 2

    override fun toBuilder(map: Any?): Any? =
        toHashMap(map as Map<*, *>)

    override fun collectionSize(map: Any?): kotlin.Int =
        mapSize(map as Map<*, *>)

    override fun iteratorOf(map: Any?): Iterator<*> = entryIterator(map as Map<*, *>)
}
