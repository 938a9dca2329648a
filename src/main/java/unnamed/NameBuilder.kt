package unnamed

/** Names the app's own files: the encoded form of a base name ([AAES]). */
object NameBuilder {
    @JvmStatic
    fun build(name: String): String = AAES.encode(name)
}
