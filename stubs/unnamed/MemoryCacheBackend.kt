// Stands in for Coil's WeakMemoryCache interface: bitmaps held per key with their extras and size.
package unnamed

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface MemoryCacheBackend {
    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)

    fun trimMemory(level: Int)
}
