/*
 * Fetches the ad configuration for one placement and channel with an HTTP POST, caches it in
 * PrefStore and passes the parsed result to a LoadCallback. sendRequest builds the request data,
 * headers and body through ExperimentDataManager, then queues the post with this object as the
 * HttpCallback, so control comes back through onFailure or onResponse. An AdRequestGuard shared
 * across attempts counts requests and failures, can block a request, and schedules retries that
 * call sendRequest again with isRetry true. The eTag stored under placementId plus "etag" decides
 * whether a reply is merged into the cached config or replaces it, and each stage sends an
 * analytics event whose base fields come from buildReportParams.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.util.Random
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Failures of a retried request are not passed to the callback, so a caller sees at most one
 * failure for each first attempt. Every response, including one to a retry, reaches the callback
 * once, as either success or failure.
 */
class AdConfigRequest(
    private val placementId: String,
    private val channel: String,
    private var eTag: String,
    private val callback: LoadCallback,
) : HttpCallback {

    /**
     * Empty until the first send. After that it holds the id of the latest attempt, so the start,
     * status, error and success events of one attempt share it.
     */
    private var requestId = ""
    private var requestUrl = ""
    /**
     * Lives as long as this object, so request and failure counts build up across retries until a
     * response calls resetState.
     */
    private val requestTimer = AdRequestGuard()
    private val requesting = AtomicBoolean(false)

    /**
     * Set just before the post is queued. Each report turns it into elapsed time through
     * TimeUtils.elapsedIfWithinHour.
     */
    private var lastRequestTime = 0L
    /**
     * Records the isRetry flag of the request in flight, so onFailure can tell a retry from a
     * first attempt.
     */
    private var retrying = false
    fun sendRequest(isRetry: Boolean) {
        // When the guard blocks a request, only a first attempt reports 103 to the callback. A
        // blocked retry ends here without any callback.
        if (requestTimer.shouldIntercept()) {
            // 拦截请求
            if (!isRetry) {
                callback.onLoadFailed(103, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            return
        }

        if (!isRetry) {
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), placementId)
        }

        requestTimer.incrementRequestCount()

        // One timestamp feeds both the headers and the post body, so both carry the same time.
        val firstRequestTime = System.currentTimeMillis()
        requestUrl = requestTimer.getAdUnitInfoUrl()
        AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "ad adInfo request url：$requestUrl", placementId)

        val reqData = ExperimentDataManager.createRequestData(ActivityTracker.getContext(), placementId, channel)
        val reqDataString = reqData.toString()
        val reqE: String
        AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "ad request origin params：$reqData", placementId)
        // On encryption failure the plain request data is sent
        reqE = try {
            val encrypted = CryptoHelper.encryptWithPublicKey(reqDataString)
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "ad request params encrypt：$encrypted", placementId)
            encrypted
        } catch (e: Exception) {
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "ad request error：$e", placementId)
            reqDataString
        }

        // Replaces the constructor value with the stored tag each time. Events built later for
        // this attempt therefore carry the tag that was sent.
        eTag = PrefStore.getString(placementId + "etag")

        // reqE is the encrypted text, or the plain JSON when encryption threw. The headers and the
        // body receive the same string.
        val headers = ExperimentDataManager.createHeaders(reqE, eTag, firstRequestTime)
        AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "ad request headers：$headers", placementId)

        val jsonObject = ExperimentDataManager.createPostBodyData(reqE, firstRequestTime)
        AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "ad request post body：$jsonObject", placementId)

        // toMediaTypeOrNull returns null instead of throwing when the decoded text is not a valid
        // media type.
        val mediaType = StringDecoder.decode(byteArrayOf(), byteArrayOf()).toMediaTypeOrNull()
        // 构建请求体
        val requestBody = RequestBody.create(mediaType, jsonObject)

        // sendRequest
        retrying = isRetry
        // This is set after the request is fully built. If building threw earlier, the previous
        // timestamp stays in place.
        lastRequestTime = System.currentTimeMillis()
        // A new requestId is created here, before the post is queued. Events from the matching
        // callback then reuse this attempt's id.
        reportRequestStart(requestUrl, requestTimer.failureCount)
        HttpRequests.enqueuePost(requestUrl, requestBody, headers, this)
    }

    /**
     * Reports 103 only for a first attempt, sends a status event, then gives the guard a retry
     * action. Any exception in these steps is caught and only logged, and it also skips the retry
     * scheduling that follows it.
     */
    override fun onFailure(requestUrl: String, e: Exception) {
        requesting.set(false)
        try {
            AdLogger.error(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "AdConfig request failed：$e", placementId)
            if (!retrying) {
                callback.onLoadFailed(103, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            reportStatus(StringDecoder.decode(byteArrayOf(), byteArrayOf()), e.message ?: e.localizedMessage ?: "", requestUrl, requestTimer.failureCount)
            // The guard decides whether and when to run the retry. The retry re-enters sendRequest
            // with isRetry true, which mutes the callback on its own failure.
            requestTimer.onRequestFailed({sendRequest(true)}, e)
        } catch (error: Exception) {
            AdLogger.error(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "AdConfig request callback error：$error", placementId)
        }
    }

    override fun onResponse(responseUrl: String, response: String) {
        requesting.set(false)
        // Runs before parsing. A 104 or 105 result below therefore clears the failure count, and
        // no retry is scheduled from this method.
        requestTimer.resetState()
        try {
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "Get AdConfig success content：$response", placementId)
            val jsonObject = JSONObject(response)
            val code = jsonObject.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val message = jsonObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val data = jsonObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            val serverETag = jsonObject.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // optInt yields 0 when the field is missing, so a reply without a code is also treated
            // as failure 104, and the cache is left unchanged.
            if (code != 200) {
                AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "AdConfig Response Code Is Not 200 ：$code, msg: ${jsonObject.optInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))}", placementId)
                reportError(code.toString(), message, response, responseUrl, requestTimer.failureCount)

                callback.onLoadFailed(104, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                return
            }

            val localETag = PrefStore.getString(placementId + "etag")
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "[serverETag=$serverETag，LocalCache eTag=$localETag]", placementId)

            val newBody: String
            val adConfig: ZoneAdConfig?
            val newAdConfig: Boolean
            // Equal tags mean the cached config is reused. For example, local "a1" and server "a1"
            // take this branch, while "a2" takes the replace branch. Two fields of the cached JSON
            // are overwritten with the new data and tag, saved back and parsed. If the cached text
            // is not valid JSON, the constructor throws and the catch reports 105.
            if (localETag == serverETag) {
                AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), placementId)
                newBody = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val localAdConfig = PrefStore.getString(channel + placementId)
                val adConfigObj = JSONObject(localAdConfig)
                adConfigObj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)
                adConfigObj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), serverETag)
                PrefStore.putString(channel + placementId, adConfigObj.toString())
                adConfig = AdConfigParser.parseAdInfo(adConfigObj.toString(), placementId)
                newAdConfig = true
            } else {
                newBody = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), placementId)
                adConfig = AdConfigParser.parseAdInfo(jsonObject.toString(), placementId)
                newAdConfig = checkAndSaveResponse(jsonObject.toString(), adConfig?.adType ?: "")
            }

            // 匹配成功
            if (adConfig != null) {

                if (newAdConfig) {
                    // The stored eTag becomes the parsed configId, not serverETag. A null configId
                    // stores an empty string.
                    eTag = adConfig.configId ?: ""
                    PrefStore.putString(placementId + "etag", eTag)
                    AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), placementId)

                    ExperimentDataManager.updateExperimentData(adConfig.adType, adConfig.listener?.experimentId() ?: "", adConfig.listener?.groupId() ?: "")
                }

                // An empty string comes back if building failed, and the success event is still
                // sent with it.
                val configResult = buildConfigJson(adConfig)
                reportSuccess(adConfig, configResult, newBody, responseUrl, requestTimer.failureCount, newAdConfig)

                // 调用成功回调
                callback.onLoadSuccess(adConfig)

            } else {
                // 请求失败
                AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), placementId)
                callback.onLoadFailed(105, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

        } catch (e: Exception) {
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "AdConfig Parsing Fail:${e.message}", placementId)
            callback.onLoadFailed(105, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Wraps one object in a one-element array keyed by adTag. For example, requestId "r" with
     * placement "p" writes two fields. requestId "r" with an empty placement falls back to writing
     * only defaultPlacement.
     */
    fun buildConfigJson(adConfig: ZoneAdConfig): String {
        return try {
            val rootObject = JSONObject()
            val bidResponseArray = JSONArray()
            val bidResponseObj = JSONObject()
            if (adConfig.requestId.isNotEmpty() && adConfig.placement.isNotEmpty()) {
                bidResponseObj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adConfig.requestId)
                bidResponseObj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adConfig.placement)
            } else {
                bidResponseObj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adConfig.defaultPlacement)
            }
            bidResponseArray.put(bidResponseObj)
            rootObject.put(adConfig.adTag, bidResponseArray)
            rootObject.toString()
        } catch (error: Exception) {
            AdLogger.error(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "getAdConfigResult error ${error.message}", placementId)
            ""
        }
    }

    /**
     * 保存广告配置
     */
    fun checkAndSaveResponse(newResponse: String, adType: String): Boolean {
        // The first save for a channel and placement key is unconditional. Later saves need adType
        // to match ChannelProvider.getChannel() ignoring case, so "Abc" and "abc" pass. The check
        // is against that provider, not the channel field.
        val channelKey = channel + placementId
        return if (PrefStore.contains(channelKey)) {
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()), placementId)
            if (adType.lowercase() != ChannelProvider.getChannel().lowercase()) {
                AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()),"check ad response: save error resposne [channel=$adType] [local channel=${ChannelProvider.getChannel()}], channels are inconsistent", placementId)
                return false
            }
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "check ad response: save data $adType=${ChannelProvider.getChannel()}", placementId)
            PrefStore.putString(channelKey, newResponse)
            true
        } else {
            AdLogger.debug(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "check ad response: no local config, first save data channel=$adType", placementId)
            PrefStore.putString(channelKey, newResponse)
            true
        }
    }

    /**
     * Sends the server code and message.
     */
    fun reportError(code: String, msg: String, body: String, requestURL: String, failureCount: Int) {
        val eventData = buildReportParams(requestURL, failureCount).apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), msg)
            // nextInt(100) gives 0 to 99, and only 0 to 4 pass. The raw body is therefore attached
            // to about 5 in 100 error events.
            if (Random().nextInt(100) < 5) {
                put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), body)
            }

            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), TimeUtils.elapsedIfWithinHour(lastRequestTime).toString())
        }
        EventBuilder.reportOrder(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventData, placementId, channel)
    }

    /**
     * isNewGroup chooses between two fixed values for the last field. It is true after a merge,
     * and after a replace that checkAndSaveResponse accepted.
     */
    fun reportSuccess(adConfig: ZoneAdConfig, result: String, body: String, requestURL: String, failureCount: Int, isNewGroup: Boolean) {
        val eventData = buildReportParams(requestURL, failureCount).apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adConfig.description)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), adConfig.title)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), body)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), TimeUtils.elapsedIfWithinHour(lastRequestTime).toString())
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), if (isNewGroup) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
        EventBuilder.reportOrder(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventData, placementId, channel)
    }

    /**
     * Each call returns a new mutable map that the callers extend. It reads the current requestId
     * and eTag fields, so its content depends on when it is called within an attempt.
     */
    fun buildReportParams(requestURL: String, failureCount: Int): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), requestId)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), requestURL)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), failureCount.toString())
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eTag)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Runs once per attempt, retries included, so each attempt gets its own UUID.
     */
    fun reportRequestStart(requestURL: String, failureCount: Int) {
        requestId = UUID.randomUUID().toString()
        val eventData = buildReportParams(requestURL, failureCount)
        EventBuilder.reportOrder(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventData, placementId, channel)
    }

    /**
     * onFailure passes the exception message here. When the message is null it uses
     * localizedMessage, and when that is null too, an empty string.
     */
    fun reportStatus(ev: String, msg: String, requestURL: String, failureCount: Int) {
        val eventData = buildReportParams(requestURL, failureCount).apply {
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ev)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), msg)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), TimeUtils.elapsedIfWithinHour(lastRequestTime).toString())
        }
        EventBuilder.reportOrder(StringDecoder.decode(byteArrayOf(), byteArrayOf()), eventData, placementId, channel)
    }

}
