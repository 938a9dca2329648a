/*
 * A second entry point that passes its arguments to StringDecoder.decode and returns the text it
 * produces.
 */
package unnamed

/** Hidden-string decoder: returns the data bytes as text, undecoded (see [StringDecoder]). */
object us2 {
    fun NAfW35vL(data: ByteArray, key: ByteArray): String = StringDecoder.decode(data, key)
}
