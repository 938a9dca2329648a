/*
 * Contract for a store told whether an upload succeeded, with the records involved.
 */
package okio.internal

/** Storage of statistics records, told the result of each upload ([StatisticsUploader]). */
interface UploadResultListener {
    fun onReportResult(isSuccess: Boolean, list: MutableList<JsonRecord>)
}
