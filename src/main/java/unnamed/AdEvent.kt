/*
 * The slim event the game receives: zone, ad type and an optional source naming the network and
 * its unit id, built by AdController from an AdEvent2.
 */
package unnamed

/** An ad event of a slot as reported to the game: the source (network) the ad came from. */
class AdEvent(val zoneId: String, val adType: String, val adSource: Source?) {

    /** The network that served the ad: its name and its unit id. */
    class Source(private val name: String, private val id: String) {
        fun asString(): String = name

        fun sourceId(): String = id
    }
}
