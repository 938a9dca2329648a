/*
 * Loads an image from a local file: fetch wraps the file's path as a source, looks up the MIME
 * type from the extension and marks the data as coming from disk. The type is null when the
 * extension is empty or unknown to MimeTypeMap. The Factory makes one fetcher per file.
 */
package unnamed

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import java.io.File
import okio.Path.Companion.toOkioPath

class FileSourceFetcher(private val file: File) : Fetcher {

    override suspend fun fetch(): SourceImage =
        SourceImage(
            source = Sources.fromPath(file.toOkioPath()),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK
        )

    class Factory : Fetcher.Factory<File> {
        override fun create(data: File, contextHolder: ContextHolder, fetchScope: FetchScope): Fetcher {
            return FileSourceFetcher(data)
        }
    }
}
