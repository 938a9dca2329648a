// Stands in for kotlinx.serialization's ClassValue cache parts (ClassValueReferences, MutableSoftReference, CacheEntry).
package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.KSerializer

internal class ClassCache {
    private val holders = ConcurrentHashMap<Class<*>, SerializerHolder>()

    fun get(key: Class<*>): Any = holders.getOrPut(key) { SerializerHolder() }
}

internal class SerializerHolder {
    /**
     * Held strongly here, while kotlinx.serialization holds the wrapper through a soft reference.
     */
    val ref = AtomicReference<SerializerWrapper?>(null)

    // The stored wrapper, or the factory's one stored now (the first stored wins).
    fun getOrSet(factory: () -> SerializerWrapper): SerializerWrapper {
        ref.get()?.let { return it }
        ref.compareAndSet(null, factory())
        return ref.get()!!
    }
}

internal class SerializerWrapper(@JvmField val value: KSerializer<out Any?>)
