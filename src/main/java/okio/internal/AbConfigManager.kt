/*
 * Fetches an A/B-test configuration from a server on a background thread and reports the outcome
 * to a ConfigCallback on the main thread. startRequest or fetchIfIdle reset the strategy and call
 * scheduleFetch, which uses the requestInFlight flag to refuse a second schedule while one is
 * marked in flight. run checks connectivity, and performRequest encrypts device info, records the
 * attempt and posts it. handleSuccess stores the server clock and compares the returned eTag with
 * the cached one to choose between cached and network config. It then checks the channel against
 * the attribution source, persists the result and reports it. currentTime and isCacheExpired read
 * clock and update-time values that handleSuccess and markUpdated write to PrefsStore.
 */
package okio.internal

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AdjustTracker
import unnamed.AppLogger
import unnamed.AbConfigManager as AbConfigCache
import unnamed.ByteDecoder
import unnamed.HttpCallback
import unnamed.ConfigCallback
import unnamed.CryptoHelper
import unnamed.ExecutorHub
import unnamed.HttpRequests
import unnamed.NetworkStateUtils
import unnamed.AppEventRecorder
import unnamed.PrefsStore

/**
 * Process-wide singleton reached through instance. It implements Runnable so that scheduleFetch
 * can submit the manager itself to the background executor, and each run performs one fetch
 * attempt.
 */
class AbConfigManager private constructor() : Runnable {

    companion object {
        const val REQUEST_TIMEOUT_SECONDS = 30L
        const val RETRY_DELAY_SECONDS = 30L
        const val MAX_RETRY_SECONDS = 30L

        /**
         * Content type for the POST body. toMediaTypeOrNull returns null when this string is not a
         * valid media type, and the body is then sent without a content type.
         */
        @JvmField
        val MEDIA_TYPE: String = ByteDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * The lazy delegate is synchronized by default, so concurrent first calls still create
         * exactly one manager.
         */
        val instance: AbConfigManager by lazy { AbConfigManager() }
    }

    private var context: Context? = null

    /**
     * Strategy object consulted before each request for interception, the URL and the fail count.
     * On failure it receives scheduleFetch as the retry action.
     */
    private var tracker = AbStrategy()
    private var isContextReady = false
    private val pendingRequest = AtomicBoolean(false)
    /**
     * Set by scheduleFetch's compareAndSet and cleared when run finds no network, when the
     * strategy intercepts, or when a response or failure arrives. While it is true, scheduleFetch
     * and fetchIfIdle return without doing anything.
     */
    private val requestInFlight = AtomicBoolean(false)

    /**
     * Server time in ms at the last sync, paired with baseElapsedMs, which is the elapsedRealtime
     * reading taken at that moment. saveServerTime writes both values.
     */
    private var timeOffsetMs: Long = 0L
    private var baseElapsedMs: Long = 0L

    /**
     * Wall-clock ms of the last applied config. Zero means the value has not yet been loaded from
     * PrefsStore in this process.
     */
    private var lastUpdateTime: Long = 0L
    /**
     * Two hours, i.e. 7,200,000 ms.
     */
    private val maxCacheAgeMs = TimeUnit.HOURS.toMillis(2)
    var callback: ConfigCallback? = null

    /**
     * Set to true by handleSuccess whenever the server eTag differs from the cached one. Nothing
     * in this class sets it back to false.
     */
    var isChannelChanged: Boolean = false

    /**
     * Server-synchronised clock built from elapsedRealtime, so changes to the device's wall clock
     * do not shift it. Example: a sync at elapsed 10,000 with server time 1,700,000,000,000 gives
     * 1,700,000,005,000 when elapsed reaches 15,000.
     */
    val currentTime: Long
        get() {
            // Reloads both values from PrefsStore when either is non-positive in memory, for
            // example after a process restart.
            if (baseElapsedMs <= 0 || timeOffsetMs <= 0) {
                baseElapsedMs = PrefsStore.getLong(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), 0L
                )
                timeOffsetMs = PrefsStore.getLong(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), 0L
                )
            }
            val elapsedMs = SystemClock.elapsedRealtime()
            // Without a stored sync point it falls back to the device wall clock.
            return if (baseElapsedMs == 0L) System.currentTimeMillis()
            else elapsedMs - baseElapsedMs + timeOffsetMs
        }

    /**
     * Returns true when more than two hours have passed since the last update. If the value read
     * from PrefsStore is zero, the difference is the whole epoch time, so the cache counts as
     * expired, and the next call reads the preference again.
     */
    fun isCacheExpired(): Boolean {
        if (lastUpdateTime == 0L) {
            lastUpdateTime = PrefsStore.getLong(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
        return System.currentTimeMillis() - lastUpdateTime > maxCacheAgeMs
    }

    /**
     * Must be called before any fetch runs, because performRequest dereferences context with !!.
     */
    fun setContext(ctx: Context) {
        context = ctx
        isContextReady = true
    }

    /**
     * A request already in flight still completes, but its callback calls become no-ops through
     * the safe call on callback. setContext is needed again before the next fetch.
     */
    fun clearContext() {
        context = null
        callback = null
    }

    /**
     * Runs on the background thread. It builds the encrypted payload, records the attempt, and
     * enqueues the POST whose callbacks drive retry and success handling.
     */
    private fun performRequest() {
        // Clearing the flag here is required: otherwise requestInFlight would stay true and every
        // later scheduleFetch would be refused.
        if (tracker.shouldIntercept()) {
            requestInFlight.set(false)
            return
        }
        // Counts this attempt with the strategy before asking it for the URL.
        tracker.incrementLoadCount()
        val url = tracker.getUrl()
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), "url:$url"
        )
        // Plaintext payload for encryption. The callbacks below also read a field from it to tag
        // their event records with the same value.
        val deviceInfo: JSONObject = AbConfigProtocol.buildDeviceInfo(context!!)
        val paraJson = deviceInfo.toString()
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), "Preparameter encryption: $paraJson"
        )
        // The encrypted string is used both in the headers and as the request body.
        val encrypted = CryptoHelper.encrypt(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), paraJson
        )
        // The value from getRootUrl goes into the headers and the attempt record. handleSuccess
        // compares the same getRootUrl value against the server's eTag.
        val cacheKey = AbConfigCache.getRootUrl()
        val headers = AbConfigProtocol.buildHeaders(encrypted, true, cacheKey)
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), "header: $headers"
        )
        val bodyJsonStr = AbConfigProtocol.buildRequestJson(encrypted).toString()
        val body = bodyJsonStr.toRequestBody(MEDIA_TYPE.toMediaTypeOrNull())
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), "After parameter encryption: $bodyJsonStr"
        )
        // Stores the request start time in PrefsStore before the POST is enqueued.
        PrefsStore.putLong(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), System.currentTimeMillis()
        )
        val recorder = AppEventRecorder.getInstance()
        val prefKey = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        val timestamp = deviceInfo.optString(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The attempt record carries the URL and the current fail count. commit writes
        // synchronously, so the record is on disk before the network call starts.
        val editor = recorder.editWithValues(prefKey, timestamp, url, tracker.getFailCount())
        editor.putString(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), cacheKey
        )
        editor.getEditor().commit()
        // The POST is asynchronous, and its callbacks run on a thread chosen by HttpRequests. That
        // is why every callback notification goes through runOnMain.
        HttpRequests.enqueuePost(url, body, headers, object : HttpCallback {
            override fun onFailure(url: String, exception: Exception) {
                // The flag is cleared first so that the scheduleFetch passed to handleFailure can
                // win its compareAndSet and start the retry.
                requestInFlight.set(false)
                val recorder = AppEventRecorder.getInstance()
                val prefKey = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                val timestamp = deviceInfo.optString(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                recorder.editWithTimestamp(prefKey, timestamp, url, tracker.getFailCount()).let { editor ->
                    try {
                        AppLogger.logNetError(
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), "ab result failed: ${exception.message}"
                        )
                        runOnMain {
                            callback?.onFailed(
                                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                                "onFailure: ${exception.message}"
                            )
                        }
                        // Retries by scheduling another fetch
                        tracker.handleFailure(exception, this@AbConfigManager::scheduleFetch)
                        // The failure record is written only after handleFailure returns. If
                        // anything before it throws, the record is skipped and the catch reports
                        // that exception instead.
                        editor.putString(
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                        ).put(ByteDecoder.decode(byteArrayOf(), byteArrayOf()), exception.message ?: "")
                        editor.getEditor().commit()
                    } catch (e: Exception) {
                        // Reports the secondary exception's message instead of the original
                        // network failure.
                        runOnMain {
                            callback?.onFailed(
                                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                                "onFailure: ${e.message}"
                            )
                        }
                    }
                }
            }

            override fun onResponse(url: String, responseBody: String) {
                try {
                    // Any delivered response clears the in-flight flag and resets the fail count
                    // before parsing. A later parse error therefore does not count as a failure
                    // toward retries.
                    requestInFlight.set(false)
                    tracker.resetFailTimes()
                    // An empty body is reported as a failure without parsing, and no retry is
                    // scheduled.
                    if (responseBody.isEmpty()) {
                        AppLogger.logNetError(
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                        )
                        runOnMain {
                            callback?.onFailed(
                                ByteDecoder.decode(byteArrayOf(27, -100), byteArrayOf()),
                                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                            )
                        }
                        return
                    }
                    val timestamp = deviceInfo.optString(
                        ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    // handleSuccess can throw, for example on non-JSON input or a missing required
                    // key. The catch below turns that into onFailed.
                    handleSuccess(responseBody, timestamp, url)
                } catch (e: Exception) {
                    AppLogger.logNetError(
                        ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "ab result success, parsing failure failed: ${e.message}"
                    )
                    runOnMain {
                        callback?.onFailed(
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                            "onFailure: ${e.message}"
                        )
                    }
                }
            }
        })
    }

    /**
     * Exactly one caller wins the compareAndSet from false to true and submits this Runnable. Any
     * concurrent caller logs and returns.
     */
    private fun scheduleFetch() {
        if (!requestInFlight.compareAndSet(false, true)) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        ExecutorHub.backgroundExecutor().execute(this)
    }

    /**
     * Persists the time as well, so isCacheExpired sees it after a process restart.
     */
    fun markUpdated() {
        lastUpdateTime = System.currentTimeMillis()
        PrefsStore.putLong(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), lastUpdateTime
        )
    }

    /**
     * Without a network connection the flag is cleared and no retry is scheduled here, so a caller
     * must start the fetch again.
     */
    override fun run() {
        if (!NetworkStateUtils.isNetworkConnected()) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            requestInFlight.set(false)
            return
        }
        performRequest()
    }

    /**
     * The get is only a quick check; scheduleFetch's compareAndSet makes the real decision. Unlike
     * a retry from handleFailure, this path resets the strategy state first.
     */
    fun fetchIfIdle() {
        if (requestInFlight.get()) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }
        tracker.resetState()
        scheduleFetch()
    }

    /**
     * Clears requestInFlight before calling fetchIfIdle, so the call goes ahead even while an
     * earlier fetch is still marked in flight.
     */
    fun startRequest() {
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        requestInFlight.set(false)
        pendingRequest.set(true)
        fetchIfIdle()
    }

    /**
     * Builds a JSON object keyed by each experiment's summary. Each value is a one-element array
     * holding the id, or the name and url when the id is empty. Items with neither are skipped. A
     * repeated summary overwrites the earlier entry. Returns an empty string when the entity or
     * its items are null or empty, or when every item was skipped.
     */
    private fun convertToJsonString(entity: AbEntity.AbEntityData?): String {
        val items = entity?.items
        if (items != null && items.size > 0) {
            val json = JSONObject()
            for (experiment in items) {
                val serverNames: JSONArray = if (!TextUtils.isEmpty(experiment.id)) {
                    JSONArray().put(JSONObject().put(ByteDecoder.decode(byteArrayOf(), byteArrayOf()), experiment.id))
                } else if (!TextUtils.isEmpty(experiment.name)) {
                    JSONArray().put(JSONObject().put(ByteDecoder.decode(byteArrayOf(), byteArrayOf()), experiment.name)
                        .put(ByteDecoder.decode(byteArrayOf(), byteArrayOf()), experiment.url))
                } else {
                    continue
                }
                json.put(experiment.summary, serverNames)
            }
            if (json.length() > 0) return json.toString()
        }
        return ""
    }

    /**
     * Handles a delivered response body: syncs the clock, then either applies a configuration or
     * records the server error.
     */
    @Throws(Exception::class)
    private fun handleSuccess(result: String, timestamp: String, url: String) {
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
            "ab result success, data:$result"
        )
        val failCount = tracker.getFailCount()
        // JSONObject throws on non-JSON input, and getString throws when its key is missing. The
        // optString and optLong reads default to empty and 0 instead.
        val responseJson = JSONObject(result)
        val newETag = responseJson.optString(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val errorCode = responseJson.optString(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val serverTime = responseJson.optLong(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        val errorMsg = responseJson.getString(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        // The clock is resynced before the error code is checked, so error responses also update
        // currentTime.
        saveServerTime(serverTime)
        runOnMain { callback?.serverTime(serverTime) }
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), "error_code: $errorCode"
        )
        val successCode = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        // Only the success code reaches config handling. Any other code falls through to the error
        // record at the end.
        if (errorCode == successCode) {
            val serverEtag = newETag
            val cachedEtag = AbConfigCache.getRootUrl()
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                "ab requests the current [network.eTag=$serverEtag\uff0clocal.cache.eTag=$cachedEtag]"
            )
            // A matching eTag means the stored config is reused instead of parsing the network
            // copy.
            val isSameETag = serverEtag == cachedEtag
            var mergedChannel = ""
            var cfg: AbEntity?
            val fromCache: Int
            if (isSameETag) {
                AppLogger.logNetDebug(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // Rebuilds the config from the stored string and copies one field from it into
                // responseJson. The eTag and timestamp are then refreshed from this response.
                val cachedConfig = PrefsStore.getString(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), ""
                )
                cfg = AbConfigProtocol.parseConfig(cachedConfig!!)
                val cachedData = JSONObject(cachedConfig)
                responseJson.put(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                    cachedData.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
                )
                cfg?.etag = newETag
                cfg?.timestamp = serverTime
                cfg?.type?.let { mergedChannel = it }
                fromCache = 1
            } else {
                isChannelChanged = true
                cfg = AbConfigProtocol.parseConfig(result)
                mergedChannel = cfg?.type ?: ""
                // Case-insensitive match with the attribution source under Locale.ROOT, so "AbC"
                // and "abc" match.
                val channelMatches = mergedChannel.lowercase(Locale.ROOT) ==
                    AdjustTracker.instance.getTrimmedMediaSource().lowercase(Locale.ROOT)
                val channelChanged = !channelMatches
                // On a parse failure or a channel mismatch, a field from the cached config is
                // merged into the network response and parsed again. If the cache is empty or not
                // JSON, JSONObject throws, the catch logs it, and cfg keeps its earlier value.
                if (cfg == null || !channelMatches) {
                    AppLogger.logNetDebug(
                        ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "ab decryptData is null or notMatchChannel=$channelChanged, to request data parsing from the network. the cached data was used"
                    )
                    val cachedConfig = PrefsStore.getString(
                        ByteDecoder.decode(byteArrayOf(), byteArrayOf()), ""
                    )
                    try {
                        val cachedData = JSONObject(cachedConfig)
                        responseJson.put(
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                            cachedData.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf()))
                        )
                        val updatedBody = responseJson.toString()
                        cfg = AbConfigProtocol.parseConfig(updatedBody)
                        AppLogger.logNetDebug(
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                            "ab local cache AbConfig update etag and timestamp, AbConfig:$cfg"
                        )
                    } catch (e: Exception) {
                        AppLogger.logNetDebug(
                            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                            "ab change etag and timestamp fail error:${e.message}"
                        )
                    }
                }
                // Marked as not from cache even when a cached field was merged above.
                fromCache = 0
            }
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()), "ab get the AbConfig:$cfg"
            )
            // Without parsed data, onFailed is called with errorCode, which at this point equals
            // the success code.
            if (cfg?.data != null) {
                markUpdated()
                // Snapshot of the previous entries, taken before setConfig replaces them, for
                // hasDataChanged below.
                val tempData = AbConfigCache.getEntries()
                val channelCheckPassed: Boolean
                // A new eTag must pass checkResponseChannel, which also stores the response. A
                // matching eTag skips the check.
                if (!isSameETag) {
                    AppLogger.logNetDebug(
                        ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                        ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    channelCheckPassed = checkResponseChannel(responseJson.toString(), mergedChannel)
                } else {
                    channelCheckPassed = true
                }
                val headerVersion: String
                val headerAppId: String
                val dataEntity = cfg.data
                // Falls back to values from ByteDecoder.decode when the response has no header.
                if (dataEntity?.header != null) {
                    headerVersion = cfg.data?.header!!.version
                    headerAppId = cfg.data?.header!!.appId
                } else {
                    headerVersion = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                    headerAppId = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                // The config is applied only when the check passes. The callback still receives
                // cfg.data in both cases.
                if (channelCheckPassed) {
                    AbConfigCache.setConfig(cfg)
                }
                val prefKey = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                val editor = AppEventRecorder.getInstance()
                    .editWithTimestamp(prefKey, timestamp, url, failCount)
                // The record holds the cache flag, header version and appId, the experiment
                // summary from convertToJsonString, and the check result as 1 or 0.
                editor.putInt(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), fromCache
                ).put(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), headerVersion
                ).put(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), headerAppId
                ).put(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), headerAppId
                ).put(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), convertToJsonString(cfg.data)
                ).put(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()), if (channelCheckPassed) 1 else 0
                )
                editor.getEditor().commit()
                // Only a changed experiment set triggers saveInstallVersion.
                if (hasDataChanged(tempData, cfg.data?.jsonList)) {
                    AppEventRecorder.getInstance().saveInstallVersion(
                        ByteDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                }
                // Fixes the value captured by the main-thread lambda, which runs later.
                val config = cfg
                runOnMain { callback?.onSuccess(config.data!!) }
            } else {
                runOnMain { callback?.onFailed(errorCode, ByteDecoder.decode(byteArrayOf(), byteArrayOf())) }
            }
            return
        }
        // Non-success code: the code, message and raw body are recorded, then the server's code
        // and message go to onFailed. No retry is scheduled.
        val recorder = AppEventRecorder.getInstance()
        val prefKey = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        val editor = recorder.editWithTimestamp(
            prefKey,
            timestamp,
            url,
            failCount
        )
        editor.putString(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), errorCode
        ).put(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), errorMsg
        ).put(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), result
        )
        editor.getEditor().commit()
        runOnMain { callback?.onFailed(errorCode, errorMsg) }
    }

    /**
     * Order-insensitive comparison using a composite key of five string fields per element. Both
     * null gives false, exactly one null gives true, and different lengths give true. Otherwise it
     * is true only if some new key is absent from the old set: old [A,B] vs new [B,A] is false,
     * old [A,B] vs new [A,C] is true, old [A,B] vs new [A,A] is false. Elements that are not
     * objects are skipped.
     */
    private fun hasDataChanged(old: JSONArray?, new: JSONArray?): Boolean {
        if (old == null && new == null) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return false
        }
        if (old == null || new == null) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return true
        }
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
            "checkDataChange old ab data$old \nnew ab data:$new"
        )
        val oldSet: MutableSet<String> = LinkedHashSet()
        val keyBuilder = StringBuilder()
        val oldLen = old.length()
        if (oldLen != new.length()) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return true
        }
        for (i in 0 until oldLen) {
            val obj = old.optJSONObject(i) ?: continue
            keyBuilder.clear()
            keyBuilder.append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
            val key = keyBuilder.toString()
            oldSet.add(key)
        }
        val newLen = new.length()
        for (i in 0 until newLen) {
            val obj = new.optJSONObject(i) ?: continue
            keyBuilder.clear()
            keyBuilder.append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
                .append(obj.optString(ByteDecoder.decode(byteArrayOf(), byteArrayOf())))
            if (!oldSet.contains(keyBuilder.toString())) {
                AppLogger.logNetDebug(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "ab experiment change\uff1a$keyBuilder"
                )
                return true
            }
        }
        AppLogger.logNetDebug(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
            ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        return false
    }

    /**
     * Marshals a callback invocation onto the main thread.
     */
    private fun runOnMain(r: () -> Unit) {
        ExecutorHub.runOnMainThread(Runnable { r() })
    }

    /**
     * A blank response is rejected without saving. When a response is already stored, the channel
     * must match the attribution source case-insensitively, or nothing is saved and false is
     * returned. With nothing stored, the first response is saved whatever its channel.
     */
    private fun checkResponseChannel(response: String, channel: String): Boolean {
        if (response.isBlank()) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return false
        }
        val cacheKey = ByteDecoder.decode(byteArrayOf(), byteArrayOf())
        if (PrefsStore.contains(cacheKey)) {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                ByteDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            if (channel.lowercase(Locale.ROOT) != AdjustTracker.instance.getTrimmedMediaSource().lowercase(Locale.ROOT)) {
                AppLogger.logNetDebug(
                    ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "check ab response: save error resposne [channel=$channel] [local channel=${AdjustTracker.instance.getTrimmedMediaSource()}], channels are inconsistent"
                )
                return false
            }
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                "check ab response: save data " + channel + "=" + AdjustTracker.instance.getTrimmedMediaSource()
            )
        } else {
            AppLogger.logNetDebug(
                ByteDecoder.decode(byteArrayOf(), byteArrayOf()),
                "check ab response: no local config, first save data channel=$channel"
            )
        }
        PrefsStore.putString(cacheKey, response)
        return true
    }

    /**
     * Pairs the server time with elapsedRealtime at arrival, so currentTime can extrapolate from
     * it. Both are persisted so the pair survives restarts.
     */
    private fun saveServerTime(serverTimeMs: Long) {
        baseElapsedMs = SystemClock.elapsedRealtime()
        timeOffsetMs = serverTimeMs
        PrefsStore.putLong(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), serverTimeMs
        )
        PrefsStore.putLong(
            ByteDecoder.decode(byteArrayOf(), byteArrayOf()), baseElapsedMs
        )
    }
}
