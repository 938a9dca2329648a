/*
 * Forwards ad lifecycle events for one slot to the pending provider of the shared EventHub2
 * instance. The show, click, fail, close and action handlers each put the event's ad source string
 * into a one-entry JSON object. Each then passes that JSON text to clearValue, along with the
 * matching StringConstants tag and the slot. Ignored events are dropped.
 */
package unnamed

import org.json.JSONObject

class EventTracker(private val slot: Int) : Tracker
{
    override fun trackShow(event: AdEvent)
    {
        // A null ad source becomes an empty string, so the JSON entry is always written and put
        // never receives null; the entry's key comes from StringCipher.decoder.
        val adSource = event.adSource?.asString() ?: ""
        val value = JSONObject().apply { put(StringCipher.decoder.decode(byteArrayOf(), byteArrayOf()), adSource) }
        // When the hub has no pending provider, the ?. call skips clearValue entirely, so the
        // event is not recorded anywhere by this method.
        EventHub2.instance.pendingProvider?.clearValue(StringConstants.SHOW, slot, value.toString())
    }

    override fun trackClick(event: AdEvent)
    {
        val adSource = event.adSource?.asString() ?: ""
        val value = JSONObject().apply { put(StringCipher.decoder.decode(byteArrayOf(), byteArrayOf()), adSource) }
        EventHub2.instance.pendingProvider?.clearValue(StringConstants.CLICK, slot, value.toString())
    }

    override fun trackFail(event: AdEvent)
    {
        val adSource = event.adSource?.asString() ?: ""
        val value = JSONObject().apply { put(StringCipher.decoder.decode(byteArrayOf(), byteArrayOf()), adSource) }
        EventHub2.instance.pendingProvider?.clearValue(StringConstants.FAIL, slot, value.toString())
    }

    override fun trackClose(event: AdEvent)
    {
        val adSource = event.adSource?.asString() ?: ""
        val value = JSONObject().apply { put(StringCipher.decoder.decode(byteArrayOf(), byteArrayOf()), adSource) }
        EventHub2.instance.pendingProvider?.clearValue(StringConstants.CLOSE, slot, value.toString())
    }

    override fun trackAction(event: AdEvent, session: Session)
    {
        val adSource = event.adSource?.asString() ?: ""
        val value = JSONObject().apply { put(StringCipher.decoder.decode(byteArrayOf(), byteArrayOf()), adSource) }
        EventHub2.instance.pendingProvider?.clearValue(StringConstants.ACTION, slot, value.toString())
    }

    // Unlike the other five callbacks, ignored events produce no report at all.
    override fun trackIgnored(event: AdEvent, session: Session) { }
}
