/*
 * Turns ad lifecycle callbacks into reports for one placement type. Each reporting callback takes
 * the event's ad source id, or a fallback when it is missing, and wraps it in a one-field JSON
 * object. It then hands the event name, the constructor's placementType and that JSON text to
 * EventHub2.pendingProvider. The load, click and session-end callbacks send nothing. When
 * pendingProvider is null, the safe call skips the report, so events arriving before it is set are
 * dropped.
 */
package unnamed

import org.json.JSONObject

class AdEventReporter(
  private val placementType: Int
) : AdEventListener {
  override fun onAdLoaded(event: AdEvent) {

  }

  override fun onAdShown(event: AdEvent) {
    // The elvis fallback covers both a null adSource and a null sourceId() result, so the JSON
    // field always gets a value.
    var adSource = event.adSource?.sourceId() ?: ""
    val json = JSONObject()
    // Every callback builds its key with this same decode call, so all reports share one field
    // name.
    json.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), adSource)
    val raw = json.toString()

    val eventName = StringConstants.AD_SHOWN

    // Arguments go as event name, placement type, JSON text; the other callbacks repeat this with
    // only the event name changed.
    EventHub2.pendingProvider?.clearValue(eventName, placementType, raw)
  }

  override fun onAdClicked(event: AdEvent) {

  }

  override fun onAdCompleted(event: AdEvent) {
    var adSource = event.adSource?.sourceId() ?: ""
    val json = JSONObject()
    json.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), adSource)
    val raw = json.toString()

    val eventName = StringConstants.AD_COMPLETED
    EventHub2.pendingProvider?.clearValue(eventName, placementType, raw)
  }

  override fun onAdSkipped(event: AdEvent) {
    var adSource = event.adSource?.sourceId() ?: ""
    val json = JSONObject()
    json.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), adSource)
    val raw = json.toString()

    val eventName = StringConstants.AD_SKIPPED
    EventHub2.pendingProvider?.clearValue(eventName, placementType, raw)
  }

  override fun onAdPaused(event: AdEvent) {
    var adSource = event.adSource?.sourceId() ?: ""
    val json = JSONObject()
    json.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), adSource)
    val raw = json.toString()

    val eventName = StringConstants.AD_PAUSED
    EventHub2.pendingProvider?.clearValue(eventName, placementType, raw)
  }

  override fun onAdResumed(event: AdEvent) {
    var adSource = event.adSource?.sourceId() ?: ""
    val json = JSONObject()
    json.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), adSource)
    val raw = json.toString()

    val eventName = StringConstants.AD_RESUMED
    EventHub2.pendingProvider?.clearValue(eventName, placementType, raw)
  }

  /**
   * The session argument is not reported; only the ad source goes out, as in the other callbacks.
   */
  override fun onAdSessionStarted(event: AdEvent, session: Session) {
    var adSource = event.adSource?.sourceId() ?: ""
    val json = JSONObject()
    json.put(EncodedStrings.decode(byteArrayOf(), byteArrayOf()), adSource)
    val raw = json.toString()

    val eventName = StringConstants.AD_SESSION_STARTED
    EventHub2.pendingProvider?.clearValue(eventName, placementType, raw)
  }

  override fun onAdSessionEnded(event: AdEvent, session: Session) {

  }
}
