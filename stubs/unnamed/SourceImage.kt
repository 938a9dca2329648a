// Stands in for Coil's SourceFetchResult: an image's byte source, MIME type and origin.
package unnamed

import coil.decode.DataSource
import okio.BufferedSource

class SourceImage(val source: BufferedSource, val mimeType: String?, val dataSource: DataSource)
