/*
 * Caches one KSerializer per KClass: the class's holder reference is read first, and compute runs
 * through getOrSet only while that reference is empty.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

internal class SerializerCache(val compute: (KClass<*>) -> KSerializer<out Any?>) : SerializerProvider {
	private val cache = ClassCache()

	override fun serializerFor(key: KClass<*>): KSerializer<out Any?> {
		val holder = cache.get(key.java) as SerializerHolder
		val serializer = holder.ref.get() ?:
				holder.getOrSet { SerializerWrapper(compute(key)) }
		return serializer.value
	}
}
