/*
 * Shares StringDecoder's decoder and forwards each decode call to it with the same data and key.
 */
package unnamed

/** Hidden-string decoder: returns the data bytes as text, undecoded (see [StringDecoder]). */
object DecoderScope {
    val decoder = StringDecoder.decoder

    fun decode(data: ByteArray, key: ByteArray): String = decoder.decode(data, key)
}
