/*
 * Checks image-loading pieces built on Coil's types: the two-level memory cache, the cache key for
 * URIs, the file fetcher and two okio file helpers. The memory cache pairs a strong, size-bounded
 * level with a weak level. The weak level still answers after the strong one is trimmed, as long
 * as the bitmap is referenced elsewhere. The fetcher and the helpers work on real temporary files
 * on disk.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import coil.decode.DataSource
import coil.memory.MemoryCache
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.webkit.MimeTypeMap

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
// Legacy (shadow) bitmaps: the native graphics runtime is not shipped for every platform the tests run on.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CoilPiecesTest {

    @Test
    fun layeredCacheFindsABitmapInTheStrongCacheAndAfterTrimmingInTheWeakOne() {
        val weak = BitmapMemoryCache()
        // The strong level holds up to 1 shl 20 = 1,048,576 bytes, and a 10×10 ARGB_8888 bitmap
        // takes 400, so nothing is evicted by size here; both levels share one weak cache.
        val cache = LayeredMemoryCache(StrongMemoryCacheBackend(1 shl 20, weak), weak)
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val key = MemoryCache.Key("image", mutableMapOf("size" to "10"))

        cache.set(key, MemoryCache.Value(bitmap, mapOf("source" to "disk")))
        // Keys compare by content, so a new key with an equal extras map finds the entry.
        val hit = cache.get(MemoryCache.Key("image", mapOf("size" to "10")))!!
        assertSame(bitmap, hit.bitmap)
        assertEquals(mapOf("source" to "disk"), hit.extras)
        assertNull(cache.get(MemoryCache.Key("image", mapOf("size" to "20"))))

        // The cached key's extras are a copy: changing the caller's map afterwards changes nothing.
        (key.extras as MutableMap)["size"] = "30"
        assertSame(bitmap, cache.get(MemoryCache.Key("image", mapOf("size" to "10")))!!.bitmap)

        // TRIM_MEMORY_COMPLETE empties the strong level, so the next hit comes from the weak
        // level; it still sees the bitmap because the test's local variable keeps it alive.
        cache.trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
        assertSame(bitmap, cache.get(MemoryCache.Key("image", mapOf("size" to "10")))!!.bitmap)
    }

    @Test
    fun weakCacheReturnsTheLargestLiveEntryAndReplacesTheSameBitmap() {
        val weak = BitmapMemoryCache()
        val key = MemoryCache.Key("image")
        val small = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val large = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // The last argument is the size in bytes, 1×1×4 = 4 and 4×4×4 = 64. Both bitmaps sit under
        // one key, and get returns the larger.
        weak.set(key, small, mapOf("n" to 1), 4)
        weak.set(key, large, mapOf("n" to 2), 64)
        assertSame(large, weak.get(key)!!.bitmap)
        // Setting the same bitmap again replaces its entry's extras instead of adding a second
        // entry.
        weak.set(key, large, mapOf("n" to 3), 64)
        assertEquals(mapOf("n" to 3), weak.get(key)!!.extras)
        assertNull(weak.get(MemoryCache.Key("other")))
    }

    @Test
    fun resourceUriKeysCarryTheNightModeAndOtherUrisAreTheirText() {
        val context = RuntimeEnvironment.getApplication()
        val holder = ContextHolder(context)
        val keys = UriCacheKeyGenerator()
        assertEquals("https://host/a.png", keys.generate(Uri.parse("https://host/a.png"), holder))
        // The expected key is the URI text, a dash and the masked night-mode bits of the current
        // configuration, so a resource image gets a separate key in night mode.
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertEquals("android.resource://pkg/1-$night", keys.generate(Uri.parse("android.resource://pkg/1"), holder))
    }

    @Test
    fun fileFetcherReadsTheFileFromDiskWithItsMimeType() = runBlocking {
        // Maps the png extension so the type lookup for the temp file gives image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val file = File.createTempFile("frag1", ".png")
        file.writeBytes(byteArrayOf(1, 2, 3))
        val context = RuntimeEnvironment.getApplication()
        val image = FileSourceFetcher.Factory().create(file, ContextHolder(context), FetchScope()).fetch()
        assertEquals("image/png", image.mimeType)
        assertEquals(DataSource.DISK, image.dataSource)
        assertArrayEquals(byteArrayOf(1, 2, 3), image.source.use { it.readByteArray() })
        file.delete()
        // Without this, runBlocking would return the Boolean from delete, and a JUnit test method
        // must return nothing.
        Unit
    }

    @Test
    fun fileSystemHelpersCreateOnlyMissingFilesAndEmptyADirectoryTree() {
        val root = Files.createTempDirectory("frag1").toFile()
        val fs = FileSystem.SYSTEM
        val existing = File(root, "kept.txt").apply { writeText("data") }
        // An existing file is left untouched, while a missing one is created empty.
        FileSystemUtil.createIfMissing(fs, existing.toOkioPath())
        assertEquals("data", existing.readText())
        val created = File(root, "new.txt")
        FileSystemUtil.createIfMissing(fs, created.toOkioPath())
        assertTrue(created.exists())
        assertEquals(0L, created.length())

        File(root, "sub/deeper").mkdirs()
        File(root, "sub/deeper/b.txt").writeText("b")
        // The directory's contents are removed, but the directory itself stays.
        FileSystemUtil.deleteRecursively(fs, root.toOkioPath())
        assertTrue(root.exists())
        assertEquals(0, root.list()!!.size)
        // Deleting a path that does not exist is not an error.
        FileSystemUtil.deleteRecursively(fs, File(root, "missing").toOkioPath())
        assertFalse(File(root, "missing").exists())
        root.delete()
    }
}
