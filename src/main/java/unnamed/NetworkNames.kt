/*
 * Maps codes to names by list index. An unknown code gives an empty string, and an unknown name
 * gives -1.
 */
package unnamed

/** Names of the ad networks and mediations by code (smallest form; the ad chain's owner completes it). */
object NetworkNames {
    private val names = mutableListOf<String>()

    @JvmStatic
    fun nameOf(code: Int): String = names.getOrNull(code) ?: ""

    @JvmStatic
    fun codeOf(name: String): Int = names.indexOf(name)
}
