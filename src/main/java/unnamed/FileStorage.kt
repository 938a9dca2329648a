/*
 * Reads and writes whole text files by path. readText returns null for a missing path, a directory
 * or any read error, and writeText logs failures instead of throwing.
 */
package unnamed

import java.io.File

/** Text files of the app's own. */
object FileStorage {
    @JvmStatic
    fun ensureDirectory(path: String) {
        File(path).mkdirs()
    }

    /** The file's text, null when it can't be read. */
    @JvmStatic
    fun readText(path: String): String? = try {
        File(path).takeIf { it.isFile }?.readText()
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun writeText(text: String, path: String) {
        try {
            // Kotlin's writeText replaces any existing content and writes in UTF-8 by default.
            File(path).writeText(text)
        } catch (e: Exception) {
            AppLogger.logCommonError(path, "write failed: $e")
        }
    }
}
