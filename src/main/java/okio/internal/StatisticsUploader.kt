/*
 * Sends a batch of JSON records as one HTTP PUT and reports the outcome to the
 * UploadResultListener. uploadBatch copies the batch into pendingStats and sets uploading, so only
 * one request is in flight. It then enqueues the request with itself as the callback. onResponse
 * and onFailure reset uploading and pass the pending records to completeBatch. completeBatch gives
 * the listener a copy of the records with a success flag. reportFailure stores the failed URL and
 * its error text through AppEventRecorder.
 */
package okio.internal

import android.text.TextUtils

import java.util.ArrayList
import java.util.Vector

import kotlin.text.Charsets

import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import unnamed.AppEventRecorder
import unnamed.AppLogger
import unnamed.HttpCallback
import unnamed.HttpRequests

class StatisticsUploader(val storage: UploadResultListener) : HttpCallback {

    /**
     * Synchronized list holding the records of the request in flight, shared by uploadBatch and
     * both HTTP callbacks.
     */
    var pendingStats: Vector<JsonRecord> = Vector()
    var uploading = false

    override fun onFailure(url: String, e: Exception) {
        AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onFailure():" + e)
        try {
            completeBatch(false, pendingStats)
            val msg = e.message
            reportFailure(url, msg ?: "")
            pendingStats.clear()
            uploading = false
        } catch (ex: Exception) {
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onFailure error: " + e.message)
        }
    }

    override fun onResponse(url: String, response: String) {
        // Reset first so that a parse error below does not block later uploads.
        uploading = false
        try {
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onResponse(): $response")
            if (response.isEmpty()) {
                AppLogger.logTrackerError(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
                completeBatch(false, pendingStats)
                return
            }
            val jsonObject = JSONObject(response)
            // Success requires this field to equal 200, and a missing field gives optInt's default
            // of 0, which counts as failure.
            val code = jsonObject.optInt(G.a(byteArrayOf(), byteArrayOf()))
            if (code == 200) {
                completeBatch(true, pendingStats)
            } else {
                completeBatch(false, pendingStats)
                reportFailure(url, response)
            }
        } catch (e: Exception) {
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onResponse() error: $e")
            completeBatch(false, pendingStats)
        } finally {
            // completeBatch already empties pendingStats, so this clear only matters when
            // completeBatch itself threw.
            pendingStats.clear()
        }
    }

    fun uploadBatch(trackUrl: String, batch: MutableList<JsonRecord>) {
        // A batch that arrives during an upload is dropped here without a listener callback, so
        // its records stay only with the caller.
        if (uploading) {
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
            return
        }
        if (batch.isEmpty()) {
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
            return
        }
        uploading = true
        AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
        // The records are copied, and the caller's list is left unchanged.
        pendingStats.addAll(batch)
        try {
            val body = ApiPayloads.buildPayload(pendingStats).toString()
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "requestData: $body")
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "track URL: $trackUrl")
            if (TextUtils.isEmpty(trackUrl)) {
                AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
                uploading = false
                completeBatch(false, pendingStats)
                return
            } else {
                val headers = ApiPayloads.buildHeaders(body)
                AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "track Headers: $headers")
                // The body is sent as UTF-8 bytes with no media type attached.
                val requestBody = body.toByteArray(Charsets.UTF_8).toRequestBody(null)
                HttpRequests.enqueuePut(trackUrl, requestBody, headers, this)
            }
        } catch (e: Exception) {
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "create enqueue error: " + e.message)
            uploading = false
            completeBatch(false, pendingStats)
        }
    }

    fun reportFailure(url: String?, error: String) {
        AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "Statistics report fail:stat_report_fail,url = " + url)
        val edit = AppEventRecorder.openEditor()
        // The URL is the key and the error text is the value.
        edit.putString(url, error)
        edit.getEditor().commit()
    }

    fun completeBatch(success: Boolean, pendingQueue: MutableList<JsonRecord>) {
        // The listener gets this copy after the shared queue is cleared, and an empty queue still
        // produces a callback with an empty list.
        val records: MutableList<JsonRecord> = ArrayList<JsonRecord>()
        records.addAll(pendingQueue)
        if (records.isEmpty()) {
            AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), G.a.NAfW35vL(byteArrayOf(), byteArrayOf()));
        }
        pendingQueue.clear()
        storage.onReportResult(success, records)
    }
}
