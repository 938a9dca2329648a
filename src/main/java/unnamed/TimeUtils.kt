/*
 * Helpers around stored and current timestamps: reading a saved value from files, counting
 * calendar days or hours between two instants, checking values against a one-hour window, and
 * formatting with a pattern in the default locale. No mutable state is kept.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okio.internal.G

internal object TimeUtils {

    val instance: TimeUtils
        get() = this

    private val ONE_HOUR_MILLIS: Long = TimeUnit.HOURS.toMillis(1)

    fun readSavedTimestamp(context: Context): Long {
        // A second file is tried when the first yields null or empty text. Only a positive parsed
        // number is returned; missing, non-numeric or non-positive values give 0.
        var savedTimestampStr = FileStore.read(
                context.filesDir.path, G.a(byteArrayOf(), byteArrayOf()))

        if (TextUtils.isEmpty(savedTimestampStr)) {
            savedTimestampStr = FileStore.read(
                    context.filesDir.path, G.a(byteArrayOf(), byteArrayOf()))
        }
        if (!savedTimestampStr.isNullOrEmpty()) {
            try {
                val savedTimestamp = savedTimestampStr.toLong()
                if (savedTimestamp > 0) {
                    return savedTimestamp
                }
            } catch (e: Exception) {
                return 0
            }
        }
        return 0
    }

    /**
     * Both instants are truncated to local midnight, and the count is inclusive and grows only
     * when start is later than end. For example, a start two calendar days after end gives 3,
     * while a start on or before end's day gives 1.
     */
    fun daysBetween(start: Long, end: Long): Int {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = start
        startCalendar[Calendar.HOUR_OF_DAY] = 0
        startCalendar[Calendar.MINUTE] = 0
        startCalendar[Calendar.SECOND] = 0
        startCalendar[Calendar.MILLISECOND] = 0

        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = end
        endCalendar[Calendar.HOUR_OF_DAY] = 0
        endCalendar[Calendar.MINUTE] = 0
        endCalendar[Calendar.SECOND] = 0
        endCalendar[Calendar.MILLISECOND] = 0

        val startTime = startCalendar.getTimeInMillis()
        val endTime = endCalendar.getTimeInMillis()
        if (startTime <= endTime) {
            return 1
        }

        val diff = startTime - endTime
        val daysDiff = (diff / (24 * 60 * 60 * 1000)).toInt() + 1

        if (daysDiff < 1){
            return 1
        }
        return daysDiff
    }

    /**
     * Unlike daysBetween, nothing is truncated: a start 90 minutes after end gives 1 + 1 = 2, and
     * a start at or before end gives 1.
     */
    fun hoursBetween(start: Long, end: Long): Int {
        if (start > end) {
            val diff = start - end
            val hoursDiff = (diff / (60 * 60 * 1000)).toInt() + 1
            if (hoursDiff < 1){
                return 1
            }
            return hoursDiff
        }
        return 1
    }

    fun elapsedIfWithinHour(savedTimestamp: Long): Long {
        return elapsedIfLessThan(savedTimestamp, ONE_HOUR_MILLIS)
    }

    /**
     * A future timestamp gives a negative elapsed value, which is below any positive limit and so
     * is returned.
     */
    fun elapsedIfLessThan(savedTimestamp: Long, maxElapsed: Long): Long {
        val elapsed = System.currentTimeMillis() - savedTimestamp
        return if (elapsed < maxElapsed) elapsed else 0
    }

    fun valueIfWithinHour(savedTimestamp: Long): Long {
        return valueIfBelow(savedTimestamp, ONE_HOUR_MILLIS)
    }

    /**
     * Compares the given value itself, not the time since it, against the limit.
     */
    fun valueIfBelow(savedTimestamp: Long, maxElapsed: Long): Long {
        return if (savedTimestamp < maxElapsed) savedTimestamp else 0
    }

    fun isSameDay(timestamp: Long): Boolean {
        // The two instants count as the same day only if they format to identical strings under
        // the G.a pattern in the default locale.
        val dateFormat = SimpleDateFormat(
                G.a(byteArrayOf(), byteArrayOf()),
                Locale.getDefault())
        val currentDate = dateFormat.format(Date(System.currentTimeMillis()))
        val timestampDate = dateFormat.format(Date(timestamp))
        return currentDate == timestampDate
    }

    fun formatDate(timestamp: Long): String {
        val dateFormat = SimpleDateFormat(
                G.a(byteArrayOf(), byteArrayOf()),
                Locale.getDefault())
        return dateFormat.format(Date(timestamp))
    }
}
