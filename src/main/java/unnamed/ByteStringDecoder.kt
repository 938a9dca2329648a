/*
 * Same as ByteDecoder: forwards to the shared StringDecoder decoder, which is exposed as a field
 * too.
 */
package unnamed

/** Hidden-string decoder: returns the data bytes as text, undecoded (see [StringDecoder]). */
object ByteStringDecoder {
    @JvmField
    val decoder = StringDecoder.decoder

    @JvmStatic
    fun decode(data: ByteArray, key: ByteArray): String = decoder.decode(data, key)
}
