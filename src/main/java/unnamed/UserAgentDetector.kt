package unnamed

/** Names of the ad networks and mediations by code (smallest form; the ad chain's owner completes it). */
object UserAgentDetector {
    private val names = mutableListOf<String>()

    @JvmStatic
    fun nameOf(code: Int): String = names.getOrNull(code) ?: ""

    @JvmStatic
    fun detectAgent(name: String): Int = names.indexOf(name)
}
