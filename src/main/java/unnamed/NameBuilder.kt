/*
 * Returns NameEncoder.encode of the name, so equal names give equal results.
 */
package unnamed

/** Names the app's own files: the encoded form of a base name ([NameEncoder]). */
object NameBuilder {
    @JvmStatic
    fun build(name: String): String = NameEncoder.encode(name)
}
