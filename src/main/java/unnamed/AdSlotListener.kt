/*
 * Callbacks a slot fires on its wrapper over one ad's life, each carrying the event, with the
 * failure callbacks also carrying the error; adRequest supplies the container that loads target.
 */
package unnamed

/** What a slot reports to its wrapper. */
interface AdSlotListener {
    /** The show request the slot's sources load into. */
    val adRequest: AdContainer

    fun onAdLoaded(event: AdEvent2)

    fun onAdLoadFailed(event: AdEvent2, error: AdError2)

    fun onAdShowed(event: AdEvent2)

    fun onAdShown(event: AdEvent2)

    fun onAdClicked(event: AdEvent2)

    fun onAdRewarded(event: AdEvent2)

    fun onAdClosed(event: AdEvent2)

    fun onAdEvent(event: AdEvent2)

    fun onAdShowFailed(event: AdEvent2, error: AdError2)
}
