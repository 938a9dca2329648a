/*
 * start stores the config, tracker delegate and listener, then sends any report that arrived
 * earlier; until then, reportAttribution parks its data. Once started, each report adds the
 * delegate's attribution id and getGaid value to the data's JSON, tracks an event carrying the
 * media source, and posts the body asynchronously. A parsed server reply goes to the listener; a
 * failure is only logged.
 */
package unnamed

import android.content.Context
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okio.internal.G
import org.json.JSONObject

/**
 * The attribution service: reports the app's attribution to the app's server (once started) and
 * hands the server's attribution to the listener.
 */
object SdkHost {
    @JvmField
    val instance = this

    private var config: AttributionConfig? = null
    private var delegate: EventTrackerDelegate? = null
    private var listener: AttributionListener? = null
    /**
     * Holds only the latest report made before start, so a second early report replaces the first.
     */
    private var pending: AttributionData? = null

    fun start(context: Context, config: AttributionConfig, delegate: EventTrackerDelegate, listener: AttributionListener) {
        this.config = config
        this.delegate = delegate
        this.listener = listener
        // Sent after the fields are set, so reportAttribution finds the delegate and clears
        // pending.
        pending?.let { reportAttribution(it) }
    }

    /** Reports [data]; before the start it waits for it. */
    @JvmStatic
    fun reportAttribution(data: AttributionData) {
        val delegate = delegate
        if (delegate == null) {
            pending = data
            return
        }
        // Cleared before sending, so start won't send this report again.
        pending = null
        val body = data.json.getJson()
            .put(G.a(byteArrayOf(), byteArrayOf()), delegate.getAttributionId())
            .put(G.a(byteArrayOf(), byteArrayOf()), delegate.getGaid())
        delegate.onEventTrack512(G.a(byteArrayOf(), byteArrayOf()), hashMapOf<String?, String?>(
            G.a(byteArrayOf(), byteArrayOf()) to data.json.mediaSource()))
        val url = BaseStrategy.url(G.a(byteArrayOf(), byteArrayOf()))
        HttpRequests.enqueuePost(url, body.toString().toRequestBody(G.a(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull()),
            null, object : HttpCallback {
                override fun onFailure(call: String, e: Exception) {
                    AppLogger.logAdjustDebug(G.a(byteArrayOf(), byteArrayOf()), "report attribution failed: $e")
                }

                override fun onResponse(call: String, response: String) {
                    // A reply that doesn't parse ends here without telling the listener.
                    val parsed = ServerResponse.parse(response) ?: return
                    listener?.onServerAttrSuccess(parsed.info)
                }
            })
    }
}
