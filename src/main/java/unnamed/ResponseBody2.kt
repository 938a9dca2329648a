/*
 * Declares a closeable response body that exposes an optional media type and a buffered source.
 */
package unnamed

import java.io.Closeable
import okio.BufferedSource

sealed class ResponseBody2 : Closeable {

    abstract fun contentType(): MediaType2?

    abstract fun source(): BufferedSource

    abstract class MediaType2

}
