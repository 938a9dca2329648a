/*
 * Keeps the current A/B experiment id and group id in memory, loads them from PrefsStore in
 * initialize, and persists new ones in updateExperimentData, which also passes the group id to
 * AppStatsManager. A channel gate makes the first update always apply, while later updates apply
 * only for the current channel. The remaining methods build request payloads: JSON bodies with
 * app, device and time values, and OkHttp Headers carrying a hash of the headers string plus
 * format. Until initialize or an accepted update runs, the getters return the fields' initial
 * values.
 */
package unnamed

import android.content.Context

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.text.Charsets

import okhttp3.Headers

import org.json.JSONObject

object ExperimentDataManager {

    /**
     * Returns the object itself, so Java callers can reach it through an instance getter.
     */
    val instance: ExperimentDataManager
        get() = this

    @JvmField
    val defaultKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val fallbackValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    var experimentProcessingId: String = ""
    @JvmField
    var experimentGroupProcessingId: String = ""
    /**
     * Stays false until the first accepted updateExperimentData call and is never reset
     * afterwards, so it separates the first update from later ones.
     */
    @JvmField
    var hasFirstChannel: AtomicBoolean = AtomicBoolean(false)

    /**
     * 获取实验组处理ID
     */
    fun getExperimentGroupProcessingId(): String {
        // Returns the in-memory value; it does not read PrefsStore again.
        return experimentGroupProcessingId
    }

    /**
     * 初始化A/B实验配置数据
     */
    fun initialize(context: Context) {
        // Restores the values that updateExperimentData saved, so ids survive a process restart.
        experimentProcessingId = PrefsStore.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        experimentGroupProcessingId = PrefsStore.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * 创建Post请求体
     */
    fun createPostBodyData(headers: String, timestamp: Long): String {
        val jsonObject = JSONObject()

        // If a put throws, the later keys are skipped and the partly filled object is still
        // serialized.
        try {
            jsonObject.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                DeviceInfo.versionCode(ActivityTracker.getContext()).toString()
            )
            // The timestamp is multiplied in Long arithmetic, so 1000 becomes "2024000"; a product
            // beyond Long.MAX_VALUE wraps without an error.
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), (timestamp * 2024).toString())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), headers)
        } catch (e: Exception) {
            AdLogger.error(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "createPostBodyData error: $e")
        }

        return jsonObject.toString()
    }

    /**
     * 更新A/B实验数据
     */

    fun updateExperimentData(newChannel: String, newId: String, newGroup: String) {
        val hasFirst = hasFirstChannel.get()
        AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "updateExperimentData: oldChannel=$hasFirstChannel newChannel=$newChannel mHasFirstChannel=$hasFirst")

        // The first call always passes this gate; every later call must name the channel that
        // ChannelProvider reports.
        if (hasFirstChannel.get()) {
            // Both sides are lowercased with Locale.ROOT so the match ignores case and does not
            // depend on the device locale; for example, "Store" and "STORE" match.
            if (newChannel.lowercase(Locale.ROOT) != ChannelProvider.getChannel().lowercase(Locale.ROOT)) {
                AdLogger.debug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // A rejected update changes neither the fields, PrefsStore nor AppStatsManager.
                return
            }
        }

        hasFirstChannel.set(true)
        experimentProcessingId = newId
        experimentGroupProcessingId = newGroup

        AdLogger.debug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "updateExperimentData: ab experiment [ab_experiment_processing_id=$experimentProcessingId] [ab_experiment_group_processing_id=$experimentGroupProcessingId]"
        )

        // Writing both ids lets initialize restore them on the next start.
        PrefsStore.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), experimentProcessingId)
        PrefsStore.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), experimentGroupProcessingId)

        AppStatsManager.setAdtest(experimentGroupProcessingId)
    }

    /**
     * 创建请求头
     */
    fun createHeaders(headers: String, data: String?, format: Long): Headers {
        // The format number is appended as decimal text, so headers "abc" with format 7 hash the
        // UTF-8 bytes of "abc7"; a null data value is later sent as an empty header value.
        val hashInput = "$headers$format"
        val hashHeader = HashUtil.hash(hashInput.toByteArray(Charsets.UTF_8))

        // An entry without a name is not sent (okio.internal.headersOf).
        return okio.internal.headersOf(linkedMapOf(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to hashHeader,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to format.toString(),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) to (data ?: "")
        ))
    }

    /**
     * 创建实验请求数据
     */
    fun createRequestData(context: Context, headers: String, buffer: String): JSONObject {
        val jsonObject = JSONObject()

        // As in createPostBodyData, an exception stops the remaining puts, and the partial object
        // is returned rather than thrown.
        try {
            jsonObject.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfo.versionCode(context).toString())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceInfo.versionName(context).toString())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), headers)
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), context.packageName)
            jsonObject.put(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), buffer)
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), IdentifierProvider.getIdentifier())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Clock.currentTime())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Clock.uptime())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StorageGateway.readAlternate())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StorageGateway.readValue())
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceIdentifier.getStoredId(context))
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), DeviceIdentifier.getDeviceId(context))

            // The experiment ids are added only when non-empty, so requests built before
            // initialize or an accepted update carry neither key.
            if (getExperimentProcessingId().isNotEmpty()) {
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getExperimentProcessingId())
            }

            if (getExperimentGroupProcessingId().isNotEmpty()) {
                jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), getExperimentGroupProcessingId())
            }
        } catch (e: Exception) {
            AdLogger.error(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "createRequestData error: $e")
        }

        return jsonObject
    }

    /**
     * 获取实验处理ID
     */
    fun getExperimentProcessingId(): String {
        // Reads the same field that updateExperimentData overwrites.
        return experimentProcessingId
    }
}
