/*
 * codec is the same shared StringDecoder object that the other decoder holders expose.
 */
package unnamed

/** Hidden-string decoder holder: `codec` returns the data bytes as text, undecoded. */
object Strings {
    val codec = StringDecoder.decoder
}
