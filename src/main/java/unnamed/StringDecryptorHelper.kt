/*
 * decrypt forwards to StringDecoder's companion decode, giving the same text for the same bytes.
 */
package unnamed

/** Hidden-string decoder: returns the data bytes as text, undecoded (see [StringDecoder]). */
object StringDecryptorHelper {
    @JvmStatic
    fun decrypt(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
}
