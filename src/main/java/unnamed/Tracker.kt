/*
 * The callbacks a slot uses to report each stage of an ad event to the game: shown, clicked,
 * failed and closed.
 */
package unnamed

/** Reports a slot's ad events to the game. */
interface Tracker {
    fun trackShow(event: AdEvent)

    fun trackClick(event: AdEvent)

    fun trackFail(event: AdEvent)

    fun trackClose(event: AdEvent)

    /**
     * Unlike the four plain callbacks, action and ignored reports also carry the Session the event
     * belongs to.
     */
    fun trackAction(event: AdEvent, session: Session)

    fun trackIgnored(event: AdEvent, session: Session)
}
