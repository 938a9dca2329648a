/*
 * Polls the Adjust SDK for an install attribution on its own HandlerThread, once a second, until
 * one arrives or the poll budget runs out. start reads a persisted completion flag and, only when
 * it is unset, creates the thread and schedules attributionPoller, which re-posts itself after
 * each run until it stops. On success handleAttribution persists the flag and forwards the
 * attribution fields to AdjustTracker, so later starts return early. The handler, the elapsed
 * counter and the flag are shared object state.
 */
package okio.internal

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import java.util.concurrent.TimeUnit
import unnamed.AdjustTracker
import unnamed.AppLogger
import unnamed.PrefKeys
import unnamed.PrefsStore
import unnamed.StringDecoder

object AttributionManager {

    /**
     * Set by start and cleared whenever polling stops; once it is null, the safe calls through it
     * do nothing.
     */
    private var handler: Handler? = null

    /**
     * Grows by pollIntervalMillis on each run, not by the real delay, so it counts runs in
     * seconds.
     */
    private var elapsedMillis = 0L
    private var attributionCompleted = false

    private val pollIntervalMillis = TimeUnit.SECONDS.toMillis(1)
    private val timeoutMillis = TimeUnit.MINUTES.toMillis(3)
    private val slowPollMillis = TimeUnit.MINUTES.toMillis(2)

    // Poll counts after which the next poll waits slowPollMillis
    private val retryStepsSeconds = listOf(60, 120, 180)

    private val attributionPoller = object : Runnable {
        override fun run() {
            elapsedMillis += pollIntervalMillis
            val attribution = Adjust.getAttribution()

            // Equals the number of runs so far: after the 60th run elapsedMillis is 60000, which
            // gives 60.
            val elapsedSeconds = (elapsedMillis / pollIntervalMillis).toInt()
            AppLogger.instance.logAdjustDebug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "[mRunnable] $elapsedSeconds${attribution}"
            )

            if (attribution != null) {
                handleAttribution(attribution)
                handler?.removeCallbacks(this)
                handler?.looper?.quitSafely()
                handler = null
                return
            }

            // Reached on the 180th run, since each run adds 1000 ms toward the 180000 ms limit;
            // quitting the looper ends the polling thread.
            if (elapsedMillis >= timeoutMillis) {
                AppLogger.instance.logAdjustDebug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    "[mRunnable] ${timeoutMillis}s data is null"
                )
                handler?.removeCallbacks(this)
                handler?.looper?.quitSafely()
                handler = null
                return
            }

            // After runs 60 and 120, the next run waits two minutes instead of one second, while
            // the counter still adds only one second.
            if (elapsedSeconds in retryStepsSeconds) {
                handler?.postDelayed(this, slowPollMillis)
                AppLogger.instance.logAdjustDebug(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
            } else {
                handler?.postDelayed(this, pollIntervalMillis)
            }
        }
    }

    fun start(context: Context) {
        attributionCompleted = PrefsStore.getInstance().getBoolean(
            PrefKeys.attributionCompletedKey())
        AppLogger.instance.logAdjustDebug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "[local cache] mAttributionCompleted=$attributionCompleted"
        )
        // A stored true flag means an earlier launch already handled attribution, so no thread is
        // started.
        if (attributionCompleted) {
            AppLogger.instance.logAdjustDebug(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            return
        }

        val thread = HandlerThread(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        thread.start()
        handler = Handler(thread.looper)
        handler?.postDelayed(attributionPoller, pollIntervalMillis)
    }

    private fun handleAttribution(attribution: AdjustAttribution?) {
        AppLogger.instance.logAdjustDebug(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            "callback:$attribution"
        )

        // Missing fields become empty strings before they are passed on.
        val network = attribution?.network ?: ""
        val campaign = attribution?.campaign ?: ""
        val adid = attribution?.adid ?: ""
        val adgroup = attribution?.adgroup ?: ""
        val creative = attribution?.creative ?: ""
        val clickLabel = attribution?.clickLabel ?: ""

        // Set and persisted before forwarding, so the next start reads true and skips polling.
        attributionCompleted = true
        PrefsStore.getInstance().put(
            PrefKeys.attributionCompletedKey(),
            true
        )
        AdjustTracker.instance.onAdjustChannelChange(
            network,
            campaign,
            clickLabel,
            adgroup,
            creative,
            adid,
            attribution!!.toString()
        )
    }
}
