/*
 * Decides whether a request may go out and how a failed one is retried, keeping a per-day request
 * count, a first-load time and a failure count in PrefsStore so the limits last across restarts.
 * shouldIntercept first rolls the day over, then blocks at 30 stored consecutive failures or 300
 * requests today. handleFailure bumps the stored failure count and retries while BaseStrategy's
 * failTimes() stays below maxFailTimes(): at once for DNS or TLS errors, otherwise after a growing
 * delay. Callers should check shouldIntercept before incrementLoadCount, since a day rollover
 * wipes any count added earlier.
 */
package okio.internal

import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

import unnamed.AppDispatchers
import unnamed.AppLogger
import unnamed.BaseStrategy
import unnamed.CoroutineDelay
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.PrefsStore
import unnamed.TimeUtils

/**
 * 重试策略
 *
 * 按照（失败次数*30）秒的间隔时间重试；
 * 当日连续失败达到30次或当日请求达到300次时拦截请求。
 */
class AbStrategy : BaseStrategy() {

    override val path: String
        get() = G.a(byteArrayOf(), byteArrayOf())

    override fun emergencyTimeKey(): String {
        return G.a(byteArrayOf(), byteArrayOf())
    }

    override fun failTimesKey(): String {
        return  G.a(byteArrayOf(), byteArrayOf())
    }
    override fun resumeEmergencyTime(): String {
        return G.a(byteArrayOf(), byteArrayOf())
    }

    private val maxRetryTimes = 2

    // 每日请求上限 300次
    private val maxDailyRequests = 300

    private val maxConsecutiveFailures = 30
    private val retryIntervalSeconds = 30L // 重试间隔时间（秒）
    /**
     * Read once when the object is built, with 0 as the default; after that only
     * refreshTodayIfNeeded changes it.
     */
    private var todayFirstLoadTime: Long = PrefsStore.getLong(
        G.a(byteArrayOf(), byteArrayOf()), 0L
    )
    /**
     * Only incrementLoadCount and refreshTodayIfNeeded change it, and each writes the new value
     * back to PrefsStore.
     */
    var loadCount = PrefsStore.getInt(
        G.a(byteArrayOf(), byteArrayOf()), 0
    )
        private set

    init {
        log(
            "ABStrategy\uff1a"
                    + "loadCount=$loadCount" + " todayFirstLoadTime=$todayFirstLoadTime" +
                    " todayMaxRequestLimit=" + maxDailyRequests
        )
    }

    fun handleFailure(e: Exception?, retry: () -> Unit) {
        val storedFailTimes = PrefsStore.getInt(G.a(byteArrayOf(), byteArrayOf()), 0)
        PrefsStore.putInt(G.a(byteArrayOf(), byteArrayOf()), storedFailTimes + 1)

        onFailure(e)

        // Once the limit is reached, no retry is scheduled and only the URL is reset.
        if (failTimes() < maxFailTimes()) {
            // Host lookup failed: sets changeHttp and changeIP and retries straight away, with no
            // delay.
            if (e is UnknownHostException) {
                log(G.a(byteArrayOf(), byteArrayOf()))
                changeHttp = true
                changeIP = true
                retry.invoke()
            } else if (e is SSLException) {
                log(G.a(byteArrayOf(), byteArrayOf()))
                changeHttp = true
                changeIP = false
                retry.invoke()
            }else {
                resetUrl()

                // 间隔 = 失败次数 * 30 秒
                val delaySeconds = retryIntervalSeconds * failTimes()
                log("ABStrategy\uff1aTry again in " + delaySeconds + " seconds, [https + host] requests are used")

                // The retry runs on a new IO-dispatcher scope, so handleFailure returns at once;
                // no reference to the scope is kept, so nothing here can cancel a pending retry.
                CoroutineLauncher.launch(CoroutineScopes.create(AppDispatchers.io())) {
                    CoroutineDelay.delay(TimeUnit.SECONDS.toMillis(delaySeconds))
                    retry.invoke()
                }
            }
        }else {
            log("ABStrategy\uff1afailTimes:" + failTimes() + ">" + maxFailTimes() + "\uff0cdo not retry")

            resetUrl()
        }
    }

    // 是否拦截本次请求
    fun shouldIntercept(): Boolean {
        // 刷新时间戳
        refreshTodayIfNeeded()

        // 连续失败次数
        val failureTimes = PrefsStore.getInt(
            G.a(byteArrayOf(), byteArrayOf()), 0
        )

        log("ABStrategy\uff1atoday request times:" + loadCount + " consecutiveFailures="+ failureTimes)
        // Checked before the daily count: 30 failures block requests even early in the day, until
        // a new day or a reset writes the counter back to zero.
        if (failureTimes >= maxConsecutiveFailures) {
            log("ABStrategy\uff1atoday consecutive failures over than " + maxConsecutiveFailures + "\uff0crequest intercept...")
            return true
        }

        // 今日请求次数 >= 300
        if (loadCount >= maxDailyRequests) {
            // 请求拦截
            log("ABStrategy\uff1atoday request times over than " + maxDailyRequests + "\uff0crequest intercept...")
            // A count of 300 or more blocks every further request until refreshTodayIfNeeded sees
            // a new day.
            return true
        }

        return false
    }

    /**
     * Does not roll the day over itself; if this runs before refreshTodayIfNeeded on a new day,
     * the rollover wipes the increment.
     */
    fun incrementLoadCount() {
        loadCount++
        PrefsStore.putInt(G.a(byteArrayOf(), byteArrayOf()), loadCount)
    }

    fun refreshTodayIfNeeded(): Boolean {
        // Returns false when the stored first-load time falls on the current day; returns true
        // only after resetting for a new day.
        if (TimeUtils.isSameDay(todayFirstLoadTime)) {
            // 当天时间
            return false
        }

        // 新的一天 当前时间入库
        log(G.a(byteArrayOf(), byteArrayOf()))
        // Persists the new time, a zero request count and a zero failure count, which lifts both
        // intercept limits.
        todayFirstLoadTime = System.currentTimeMillis()
        loadCount = 0
        val firstLoadTimeKey = G.a.NAfW35vL(byteArrayOf(), byteArrayOf())
        val loadCountKey = G.a.NAfW35vL(byteArrayOf(), byteArrayOf())
        val failTimesKey = G.a.NAfW35vL(byteArrayOf(), byteArrayOf())
        PrefsStore.putLong(
            firstLoadTimeKey ,todayFirstLoadTime);
        PrefsStore.putInt(loadCountKey, loadCount);
        // 失败次数清零
        PrefsStore.putInt(failTimesKey,0)
        return true
    }

    fun resetFailTimes() {
        PrefsStore.putInt(G.a(byteArrayOf(), byteArrayOf()), 0)
    }

    /**
     * Unlike resetFailTimes, also resets the URL and goes through BaseStrategy's setFailTimes.
     */
    fun resetState() {
        resetUrl()
        setFailTimes(0)
    }

    override fun log(message: String) {
        AppLogger.logNetDebug(G.a.NAfW35vL(byteArrayOf(), byteArrayOf()), message);
    }

}
