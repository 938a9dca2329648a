/*
 * The contract a slot uses to drive one ad source: load a zone's networks from a list of
 * configurations, check whether a load is running or an ad is cached, and pick the best ready ad
 * by eCPM.
 */
package unnamed

/** An ad source of a slot: loads a zone's networks and picks the ad to show. */
interface AdAdapter {
    fun getType(): String

    /** The runner-up of the last selection. */
    fun getResult(): AdResult?

    /** True while a load is running. */
    fun isLoaded(): Boolean

    fun hasCachedAd(): Boolean

    fun findReadyAd(): AdResult?

    fun loadAd(isBlockWtfEnabled: Boolean, platformCode: String, requests: List<AdConfiguration>): Boolean

    /** Sorts the ready ads by eCPM; with [sendFailCallback] the losers are told they lost. */
    fun selectBestAd(sendFailCallback: Boolean): BidResult
}
