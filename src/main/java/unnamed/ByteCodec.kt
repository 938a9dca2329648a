/*
 * Converts bytes to and from Base64 text without line breaks; a null input text decodes to empty
 * bytes.
 */
package unnamed

import android.util.Base64

/** Base64 text of the cipher's bytes. */
object ByteCodec {
    @JvmStatic
    fun toText(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    @JvmStatic
    fun toBytes(text: String?): ByteArray = Base64.decode(text ?: "", Base64.NO_WRAP)
}
