/*
 * Implemented by the app; through it the attribution service reads the ids it needs and reports
 * each event name with its string parameters.
 */
package unnamed

/** What the attribution service asks of the app: ids, and the recording of its events. */
interface EventTrackerDelegate {
    fun getAttributionId(): String

    fun getGaid(): String

    fun onEventTrack512(event_name: String, map: HashMap<String?, String?>)
}
