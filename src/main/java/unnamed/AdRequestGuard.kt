/*
 * Tracks ad request outcomes to decide where the next request goes and whether it should be
 * blocked. Request and failure counts are kept in PrefStore and cleared on a new day by
 * ensureTodayRecord. The in-memory failureCount and the two flags are set by onRequestFailed and
 * read by getScheme and getHost when getAdUnitInfoUrl builds the URL. shouldIntercept compares the
 * stored counts with requestLimit and failureLimit, and can store a time before which requests
 * stay blocked.
 */
package unnamed

import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AdRequestGuard {
    /**
     * Set together with useFallbackHost by onRequestFailed; getScheme picks one of two scheme
     * strings from it.
     */
    private var httpsEnabled = false
    private var useFallbackHost = false

    /**
     * Counts failures in this instance only, separate from the stored counts; only resetState puts
     * it back to zero.
     */
    var failureCount = 0
        private set
    private val maxRetries = 3

    /**
     * Daily caps used by shouldIntercept; interceptMillis is how long a failure block lasts,
     * 600000 ms.
     */
    private var requestLimit = 300
    private var failureLimit = 30
    private var interceptMillis = TimeUnit.MINUTES.toMillis(10)

    fun incrementRequestCount() {
        // Reading through loadRequestCount first means a day rollover writes zero, so the first
        // request of a day stores 1.
        val requests = loadRequestCount()
        PrefStore.put(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
            requests + 1,
            true
        )
    }

    fun onRequestFailed(retryBlock: () -> Unit, exception: Exception?) {
        PrefStore.put(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
            PrefStore.getInt(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
                defValue = 0, 
                commit = true
            ) + 1, 
            true
        )
        // Counted after the stored increment, so the third failure (1, 2, 3) reaches maxRetries
        // and stops retrying.
        failureCount++
        
        if (failureCount >= maxRetries) {
            AdLogger.debug(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
                "failTimes=$failureCount>$maxRetries，no retry"
            )
            // Clearing both flags sends the next request to the resolved host with the scheme
            // chosen when httpsEnabled is false.
            useFallbackHost = false
            httpsEnabled = false
            return
        }

        when (exception) {
            is UnknownHostException -> {
                AdLogger.info(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                )
                useFallbackHost = true
                httpsEnabled = true
                // The retry runs synchronously on the caller's thread; a retry that fails again
                // comes back here with a higher failureCount, so nesting ends at three.
                retryBlock()
            }
            is SSLException -> {
                AdLogger.info(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf())
                )
                useFallbackHost = false
                httpsEnabled = true
                retryBlock()
            }
            else -> {
                // The backoff grows with each failure: the first waits 30 s, the second 60 s.
                val delaySeconds = 30L * failureCount
                AdLogger.info(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    "OthersException Error: change【 https + host 】delay=${delaySeconds}s retry"
                )
                useFallbackHost = false
                httpsEnabled = false
                try {
                    // A new scope is created for each delayed retry and not kept, so nothing here
                    // can cancel a pending retry.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                        retryBlock()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun resetState() {
        failureCount = 0
        resetCounters()
    }

    /**
     * A non-empty system property overrides scheme and host; an empty value is treated like a
     * missing one.
     */
    fun getAdUnitInfoUrl() = (System.getProperty(BaseStrategy.HOST_SETTING)?.ifEmpty { null } ?: (getScheme() + getHost())) + "/service_aps/ad_unit/get_info"
    
    fun getScheme() = if(httpsEnabled) StringDecoder5.decode(byteArrayOf(), byteArrayOf()) else StringDecoder5.decode(byteArrayOf(), byteArrayOf())
    
    /**
     * Throws if resolveHost returns null while the fallback host is not in use.
     */
    fun getHost() = if (useFallbackHost) StringDecoder5.decode(byteArrayOf(), byteArrayOf()) else AppInfoProvider.hostProvider.resolveHost(ActivityTracker.getContext())!!

    fun shouldIntercept(): Boolean {
        ensureTodayRecord()
        var failures = loadFailureCount()
        val requests = loadRequestCount()
        val currentTime = System.currentTimeMillis()
        var interceptEnd = PrefStore.getLong(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0L, true)

        // A stored end time that has passed lifts the block: it is cleared, resetCounters runs and
        // the failures checked below are taken as 0.
        if (interceptEnd > 0 && 1 <= interceptEnd && (interceptEnd < currentTime)) {
            AdLogger.debug(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder5.decode(byteArrayOf(), byteArrayOf())
            )
            PrefStore.put(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
                0L, 
                true
            )
            resetCounters()
            failures = 0
        }

        AdLogger.debug(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
            "today times print consecutiveFailure=" + failures + " mLoadCount=" + requests
        )

        if (failures >= failureLimit) {
            // An existing end time is kept, so repeated calls while blocked don't push it later;
            // with none stored, 30 failures at time T block until T + 600000 ms.
            val nextResetTime = if (interceptEnd > 0) interceptEnd else System.currentTimeMillis() + interceptMillis
            PrefStore.put(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
                nextResetTime, 
                true
            )
            
            AdLogger.debug(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                "today consecutive failure times over than " + failureLimit + "，request intercept..., resume in " + TimeUtils.formatDate(nextResetTime)
            )
            return true
        } else {
            // Checked only when failures are under the limit; 300 requests in a day block until
            // the day changes.
            if (requests >= requestLimit) {
                AdLogger.debug(
                    StringDecoder5.decode(byteArrayOf(), byteArrayOf()),
                    "today request times over than " + requestLimit + "，request intercept..."
                )
                return true
            }
            return false
        }
    }

    fun loadFailureCount(): Int {
        // On a new day ensureTodayRecord has just written zero, so 0 is returned without reading
        // the stored value.
        if (ensureTodayRecord()) {
            return PrefStore.getInt(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
                defValue = 0, 
                commit = true
            )
        }
        return 0
    }

    fun loadRequestCount(): Int {
        if (ensureTodayRecord()) {
            return PrefStore.getInt(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
                defValue = 0, 
                commit = true
            )
        }
        return 0
    }

    // True when the stored record time is still today; otherwise stamps it with the current time
    // and clears the stored request and failure counts of the earlier day.
    fun ensureTodayRecord(): Boolean {
        val lastRecordTime = PrefStore.getLong(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
            defValue = 0, 
            commit = true
        )
        
        if (TimeUtils.isSameDay(lastRecordTime)) {
            return true
        } else {
            PrefStore.put(
                StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
                System.currentTimeMillis(), 
                true
            )
            PrefStore.put(StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 0, true)
            resetCounters()
            return false
        }
    }

    fun resetCounters() {
        PrefStore.put(
            StringDecoder5.decode(byteArrayOf(), byteArrayOf()), 
            0, 
            true
        )
    }
}
