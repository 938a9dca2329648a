// Stands in for Coil's ImageSource factory for files: the file's bytes from the system file system.
package unnamed

import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

object Sources {
    fun fromPath(path: Path): BufferedSource = FileSystem.SYSTEM.source(path).buffer()
}
