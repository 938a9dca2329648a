/*
 * hash, digest and hexDigest give the same result. Each byte is masked to 0 to 255 and written as
 * two hex digits, so the text is always 32 characters long; byte -1 becomes ff.
 */
package unnamed

import java.security.MessageDigest

/** The request signatures: MD5 digest of the bytes, as lowercase hex. */
object HashUtil {
    @JvmStatic
    fun hash(bytes: ByteArray): String = hexDigest(bytes)

    @JvmStatic
    fun digest(bytes: ByteArray): String = hexDigest(bytes)

    @JvmStatic
    fun hexDigest(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it.toInt() and 255) }
}
