package okio.internal

/** Storage of statistics records, told the result of each upload ([StatisticsUploader]). */
interface C {
    fun onReportResult(isSuccess: Boolean, list: MutableList<JsonRecord>)
}
