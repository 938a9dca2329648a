/*
 * Joins directory and name with the platform separator and reads through FileStorage, so a null
 * result means the file could not be read.
 */
package unnamed

import java.io.File

/** Reads a text file of the app's own in a directory. */
object FileStore {
    @JvmStatic
    fun read(directory: String, name: String): String? = FileStorage.readText(directory + File.separator + name)
}
