/*
 * Builds a JSON request body from a list of records and, separately, the HTTP headers that go with
 * a request. buildPayload turns the records into an array with toJsonArray, which also hands each
 * record to the analytics client's recordLog. It then adds one fixed entry, the device info from
 * collectDeviceInfo, and the event array. buildHeaders reads the current time in milliseconds
 * once, hashes the content joined with that time, and sends both the time and the hash as headers.
 */
package okio.internal

import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppStatsManager
import unnamed.ByteDecoder
import unnamed.EventTrackerHolder as AnalyticsClient
import unnamed.HashUtil

object ApiPayloads {
    @JvmField val stringB = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField val stringC = ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf())

    @JvmStatic fun buildPayload(list: List<JsonRecord>): JSONObject {
        val objPayload = JSONObject()
        // Any exception thrown inside is only printed, and the partly filled object is still
        // returned, so a caller can get a payload that lacks the keys after the failing put.
        try {
            val jsonEvents: JSONArray = toJsonArray(list)
            objPayload.put(ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()), ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()))
            val objAppInfo = collectDeviceInfo()
            objPayload.put(ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()), objAppInfo)
            objPayload.put(ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()), jsonEvents)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return objPayload
    }


    fun toJsonArray(list: List<JsonRecord>): JSONArray {
        val arrayEvent = JSONArray()
        for (event in list) {
            // Each record is logged through the lazily created analytics client as it is
            // converted. An empty list gives an empty array and no log calls.
            AnalyticsClient.getInstanceLazy().value.recordLog(event)
            arrayEvent.put(event.toJsonObject())
        }
        return arrayEvent
    }

    @JvmStatic fun buildHeaders(
        content: String, defaultHeaders: Map<String, String>? = null
    ): okhttp3.Headers {
        val ts = System.currentTimeMillis()
        // This shadows the parameter. Because ts is read once, the value inside the hash always
        // matches the timestamp header put below.
        val content = "" + content + "" + ts + ""
        val hashStr = HashUtil.digest(content.toByteArray(Charsets.UTF_8))
        // Default headers are copied first, so a fixed key put afterwards replaces a caller's
        // entry with the same key.
        val ret = headersOf(object : HashMap<String, String>() {
            init {
                if (defaultHeaders != null) {
                    putAll(defaultHeaders.toMap())
                }
                put(ByteDecoder.decode(byteArrayOf(), byteArrayOf()), ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                put(ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()), ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()))
                put(ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()), ts.toString())
                put(ByteDecoder.decoder.decode(byteArrayOf(), byteArrayOf()), hashStr)
            }
        })
        return ret
    }

    fun collectDeviceInfo(): JSONObject {
        val objAppInfo = JSONObject()
        val device= AppStatsManager.collectInfo()

        // Copies every key from the collected info unchanged into a fresh JSONObject.
        for (key in device.keys) {
            objAppInfo.put(key, device.get(key))
        }
        return objAppInfo
    }
}
