// Stands in for Coil's RealStrongMemoryCache: an LRU of bitmaps bounded by their byte size; what
// it evicts, or cannot hold, goes to the weak cache.
package unnamed

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import android.util.LruCache
import coil.memory.MemoryCache

class StrongMemoryCacheBackend(private val maxSize: Int, private val weakCache: MemoryCacheBackend) {
    private class Entry(val bitmap: Bitmap, val extras: Map<String, Any>, val size: Int)

    private val cache = object : LruCache<MemoryCache.Key, Entry>(maxSize) {
        override fun sizeOf(key: MemoryCache.Key, value: Entry) = value.size

        override fun entryRemoved(evicted: Boolean, key: MemoryCache.Key, oldValue: Entry, newValue: Entry?) {
            weakCache.set(key, oldValue.bitmap, oldValue.extras, oldValue.size)
        }
    }

    fun get(key: MemoryCache.Key): MemoryCache.Value? =
        cache.get(key)?.let { MemoryCache.Value(it.bitmap, it.extras) }

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = bitmap.allocationByteCount
        if (size <= maxSize) {
            cache.put(key, Entry(bitmap, extras, size))
        } else {
            cache.remove(key)
            weakCache.set(key, bitmap, extras, size)
        }
    }

    @Suppress("DEPRECATION")
    fun trimMemory(level: Int) {
        if (level >= TRIM_MEMORY_BACKGROUND) {
            cache.evictAll()
        } else if (level in TRIM_MEMORY_RUNNING_LOW until TRIM_MEMORY_UI_HIDDEN) {
            cache.trimToSize(cache.size() / 2)
        }
    }
}
