/*
 * Keeps bitmaps in memory through weak references, grouped per cache key in lists ordered from
 * largest to smallest size, so get returns the largest bitmap still alive. Every get, set,
 * trimMemory and trim call is synchronized on the instance. trim purges entries whose bitmaps were
 * collected. It runs when trimMemory receives a low-memory level, and on every eleventh get or set
 * counted by trimCounter.
 */
package unnamed

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

class BitmapMemoryCache : MemoryCacheBackend {
    /**
     * Each list is kept in descending size order by set. A key is removed only when trim finds no
     * live bitmap under it.
     */
    private val entries = LinkedHashMap<MemoryCache.Key, ArrayList<Entry>>()
    private var trimCounter = 0

    @Synchronized
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        val entries = entries[key] ?: return null
        var foundValue: MemoryCache.Value? = null

        // Collected entries are skipped, so the first live one is returned. Because of the
        // ordering, that is the largest.
        for (entry in entries) {
            val bitmap = entry.bitmapRef.get()
            val value = bitmap?.let { MemoryCache.Value(it, entry.extras) }

            if (value != null) {
                foundValue = value
                break
            }
        }

        trimIfNeeded()
        return foundValue
    }

    @Synchronized
    override fun set(
        key: MemoryCache.Key,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        size: Int,
    ) {
        val list = entries.getOrPut(key) { ArrayList() }
        val bitmapHash = System.identityHashCode(bitmap)
        val entry = Entry(bitmapHash, WeakReference(bitmap), extras, size)

        var isInserted = false
        // Entries larger than the new size are skipped. For sizes [300, 100], adding 200 skips 300
        // and inserts at index 1, giving [300, 200, 100].
        for (i in list.indices) {
            val current = list[i]

            if (size < current.size) {
                continue
            }

            isInserted = true

            // The cheap identity hash is compared first. When the same bitmap already sits at this
            // position, its entry is replaced instead of duplicated.
            if (current.identityHash == bitmapHash && current.bitmapRef.get() === bitmap) {
                list[i] = entry
            } else {
                list.add(i, entry)
            }

            break
        }

        if (!isInserted) {
            // When no entry is smaller or equal, the new entry is appended as the smallest.
            list.add(entry)
        }

        trimIfNeeded()
    }

    @Suppress("DEPRECATION")
    @Synchronized
    override fun trimMemory(level: Int) {
        // Trimming happens at RUNNING_LOW (10), RUNNING_CRITICAL (15) and the background levels
        // 40, 60 and 80. UI_HIDDEN (20) is excluded.
        if (level >= TRIM_MEMORY_RUNNING_LOW &&
            level != TRIM_MEMORY_UI_HIDDEN
        ) {
            trim()
        }
    }

    private fun trimIfNeeded() {
        // The counter is compared before it is incremented. Calls see 0 through 10, and the
        // eleventh call trims and resets it to 0.
        if (trimCounter++ >= 10) {
            trim()
        }
    }

    /**
     * Removes entries whose bitmaps have been garbage collected.
     */
    @Synchronized
    fun trim() {
        trimCounter = 0
        val iterator = entries.values.iterator()

        while (iterator.hasNext()) {
            val list = iterator.next()

            // A list of zero or one entries is dropped whole when it holds no live bitmap.
            if (list.size <= 1) {
                val entry = list.firstOrNull()
                val bitmap = entry?.bitmapRef?.get()

                if (bitmap == null) {
                    iterator.remove()
                }
            } else {
                var removedCount = 0

                repeat(list.size) { index ->
                    val actualIndex = index - removedCount
                    val entry = list[actualIndex]

                    if (entry.bitmapRef.get() == null) {
                        list.removeAt(actualIndex)
                        removedCount++
                    }
                }

                if (list.isEmpty()) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * The identity hash and the weak reference together let set recognise the same bitmap without
     * keeping it alive.
     */
    class Entry(
        val identityHash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val size: Int,
    )

    companion object
}
