/*
 * Holds a one-element list of network names, built once on first access.
 */
package unnamed

/** Networks whose waterfall units can run as a smart waterfall. */
object AdNetworkSetting {
    @JvmField
    val adNetworks: List<String> = listOf(StringDecoder5.decode(byteArrayOf(), byteArrayOf()))
}
