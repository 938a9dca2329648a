/*
 * Tracks foreground sessions by counting started and stopped activities through lifecycle
 * callbacks that register hands to ServiceRegistry. When the count goes from 0 to 1, it saves the
 * activity name, starts or resumes the PeriodicTimer and may save a new daily start. When the
 * count returns to 0, it stores lastPauseTime, pauses the timer and posts a delayed message to a
 * private HandlerThread, which calls onAppTimerEvent unless a resume cancels it first. The timer's
 * callback, reportSession, and onAppTimerEvent both derive session lengths from lastPauseTime and
 * longs kept in PrefsStore.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import java.util.concurrent.TimeUnit
import okio.internal.G

/**
 * Single instance only, built lazily by the companion; the constructor is private.
 */
class SessionTracker private constructor() {
    /**
     * Started minus stopped activities; zero means no activity is visible.
     */
    private var activityCount = 0
    private var foregroundCount = 0
    /**
     * Keeps the launcher-creation event to one per instance, since it is never reset.
     */
    private var createdCount = 0
    /**
     * Wall-clock ms when the count last hit zero, also overwritten by reportSession; it is 0 until
     * then.
     */
    private var lastPauseTime = 0L

    /**
     * Message code for the delayed background check; removed before each repost and on every
     * resume, so at most one is pending.
     */
    private val messageWhat = 2

    private val handlerThread: HandlerThread
    private var handler: Handler
    private val lifecycleCallbacks: AppContext.ActivityLifecycleAdapter
    /**
     * 30 000 ms, used both as the timer period and as the fallback session length.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(30L)
    private val timer: PeriodicTimer

    /**
     * Resolves activities matching the built intent and returns true if any resolved entry's name
     * equals this activity's class name; it queries PackageManager on every call.
     */
    private fun isLauncherActivity(activity: Activity): Boolean {
        val intent = Intent(G.a(byteArrayOf(), byteArrayOf())).apply {
            addCategory(G.a.decode(byteArrayOf(), byteArrayOf()))
        }
        val packageManager = activity.packageManager
        val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
        for (ri in resInfoList) {
            if (activity.javaClass.name == ri.activityInfo.name) {
                return true
            }
        }
        return false
    }

    private fun onEnterBackground(activity: Activity) {
        AppLogger.logTrackerDebug(TAG, "AppInBackground ==> activity=$activity")

        AppEventRecorder.instance.saveInstallVersion(G.a(byteArrayOf(), byteArrayOf()))

        lastPauseTime = System.currentTimeMillis()

        timer.pause()

        AppLogger.logTrackerDebug(TAG, G.a(byteArrayOf(), byteArrayOf()))

        // Evaluate the finished session 10 s after the app went to the background
        handler.removeMessages(messageWhat)
        handler.sendMessageDelayed(Message().apply {
            what = messageWhat
        }, 10000L)
    }

    private fun enterForeground(activity: Activity) {
        AppLogger.logTrackerDebug(TAG, "AppInForeground ==> activity=$activity")
        AppEventRecorder.instance.saveActivityName(G.a(byteArrayOf(), byteArrayOf()), activity)
    }

    /**
     * Returns the boolean meta-data under the key, or false when the activity info is not found,
     * has no meta-data bundle, or lacks the key (Bundle.getBoolean defaults to false).
     */
    private fun readReportMetaData(activity: Activity): Boolean {
        var activityInfo: ActivityInfo? = null
        try {
            activityInfo =
                activity.packageManager.getActivityInfo(activity.componentName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (activityInfo != null && activityInfo.metaData != null) {
            var report = activityInfo.metaData.getBoolean(G.a(byteArrayOf(), byteArrayOf()))
            return report
        }
        return false
    }

    /**
     * Starts a stopped timer, resumes a paused one, and leaves a running one alone.
     */
    private fun updateTimer() {
        if (timer.isStopped) {
            timer.start()
            AppLogger.logTrackerDebug(TAG, G.a(byteArrayOf(), byteArrayOf()))
        } else if (timer.isPaused) {
            timer.resume()
            AppLogger.logTrackerDebug(TAG, G.a(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Throttles to at most one event per hour: with a stored value of 10:00, a call at 10:30 does
     * nothing and one at 11:00:01 saves the event and the new time.
     */
    fun trackHourlyActive() {
        val last = PrefsStore.getLong(G.a(byteArrayOf(), byteArrayOf()))
        val now = System.currentTimeMillis()
        if (now - last > 3600000L) {
            PrefsStore.putLong(G.a.decode(byteArrayOf(), byteArrayOf()), now)
            AppEventRecorder.instance.saveEvent(G.a.decode(byteArrayOf(), byteArrayOf()))
        }
    }

    /**
     * Runs on the handler thread 10 s after backgrounding. A stored 0 just records now; a value
     * over 10 s old reports lastPauseTime minus it, e.g. 1 090 000 − 1 000 000 = 90 000 ms, and
     * stops the timer. Returns true only in that second branch.
     */
    fun onAppTimerEvent(): Boolean {
        val time = PrefsStore.getLong(G.a(byteArrayOf(), byteArrayOf()))
        val now = System.currentTimeMillis()
        AppLogger.logTrackerDebug(TAG, "appTimerEvent time=$time")
        var sync = false
        if (time == 0L) {
            PrefsStore.putLong(G.a(byteArrayOf(), byteArrayOf()), now)
        } else if (time > 0 && now - time > 10000L) {
            sync = true
            PrefsStore.putLong(G.a(byteArrayOf(), byteArrayOf()), now)

            var stop = lastPauseTime
            AppLogger.logTrackerDebug(TAG, "appTimerEvent2 time=$time stop=$stop")
            // Not positive when the pause predates the stored time, for example while
            // lastPauseTime is still 0.
            val timespan = stop - time
            if (timespan > 0) {
                timer.stop()

                AppEventRecorder.instance.putLong(G.a(byteArrayOf(), byteArrayOf()), timespan)
            } else {
                AppLogger.logTrackerDebug(TAG, G.a(byteArrayOf(), byteArrayOf()))
            }
        }
        return sync
    }

    /**
     * Nothing is tracked until this runs.
     */
    fun register(context: Context) {
        ServiceRegistry.register(lifecycleCallbacks)
    }

    /**
     * Called on each 0-to-1 transition; the first one always qualifies because lastPauseTime
     * starts at 0.
     */
    fun trackDailyActive() {
        updateTimer()
        val dayMillis = TimeUnit.DAYS.toMillis(1L)
        // Integer division of epoch ms by 86 400 000 gives the UTC day number.
        val today = System.currentTimeMillis() / dayMillis
        val lastDay = lastPauseTime / dayMillis
        // Counts as a new start after 30 s in the background or on a new day
        if (Math.abs((System.currentTimeMillis() - lastPauseTime).toDouble()) >= 30000.0 || lastDay != today) {
            AppEventRecorder.instance.saveInstallVersion(G.a(byteArrayOf(), byteArrayOf()))
        }
        PrefsStore.putLong(G.a(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
    }

    /**
     * Timer callback. It measures from the stored start to lastPauseTime; a non-positive result,
     * e.g. start 100 000 and pause 40 000, falls back to 30 000. It then sets both the start and
     * lastPauseTime to now, so the next tick measures from here.
     */
    private fun reportSession(tracker: SessionTracker) {
        var start = PrefsStore.getLong(G.a(byteArrayOf(), byteArrayOf()))
        val now = System.currentTimeMillis()
        var time = if (start >= 0) {
            tracker.lastPauseTime - start
        } else {
            0
        }
        if (time <= 0) {
            time = tracker.timeoutMillis
        }
        AppLogger.logTrackerDebug(TAG, "30s min report session: time=$time")
        if (time >= 0) {
            PrefsStore.putLong(G.a(byteArrayOf(), byteArrayOf()), now)
            tracker.lastPauseTime = now

            AppEventRecorder.instance.putLong(G.a(byteArrayOf(), byteArrayOf()), time)
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
         */
        private val instanceLazy = lazy {
            SessionTracker.createInstance()
        }

        private val TAG = G.a(byteArrayOf(), byteArrayOf())

        private fun createInstance(): SessionTracker {
            return SessionTracker()
        }

        val instance: SessionTracker
            get() = instanceLazy.value
    }

    init {
        // The thread must be started before its looper is read for the handler.
        this.handlerThread = HandlerThread(G.a(byteArrayOf(), byteArrayOf()))
        this.handlerThread.start()
        this.handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == messageWhat) {
                    // Goes through the companion instance, which is this object once lazy creation
                    // has returned.
                    instance.onAppTimerEvent()
                }
            }
        }
        this.lifecycleCallbacks = object : AppContext.ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity) {
                super.onActivityCreated(activity)
                AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onActivityCreated activity:$activity")
                // Only the first launcher activity created is recorded
                if (isLauncherActivity(activity) && createdCount == 0) {
                    createdCount++
                    AppEventRecorder.instance.saveInstallVersion(G.a(byteArrayOf(), byteArrayOf()))
                }
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)
                AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onActivityStarted activity:$activity")

                // The pre-increment value is tested, so foreground work runs only for the first
                // started activity.
                val activityCount = activityCount
                if (activityCount == 0) {
                    enterForeground(activity)
                    trackDailyActive()
                    AppLogger.logCommonDebug(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
                }

                ++this@SessionTracker.activityCount
                AppLogger.logCommonDebug(G.a(byteArrayOf(), byteArrayOf()), "activity count:${this@SessionTracker.activityCount}")

                if (readReportMetaData(activity)) {
                    foregroundCount++
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onActivityDestroyed activity:$activity")
            }

            override fun onActivityStopped(activity: Activity) {
                super.onActivityStopped(activity)
                AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onActivityStopped activity:$activity")

                // Pre-decrement: the background path runs when the last started activity stops.
                val activityCount = --this@SessionTracker.activityCount
                if (activityCount == 0) {
                    AppLogger.logCommonDebug(G.a(byteArrayOf(), byteArrayOf()), G.a(byteArrayOf(), byteArrayOf()))
                    onEnterBackground(activity)
                }

                if (isLauncherActivity(activity)) {
                    foregroundCount--
                }
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                AppLogger.logTrackerDebug(G.a(byteArrayOf(), byteArrayOf()), "onActivityResumed activity:$activity")
                // Any resume cancels the pending check, so returning within 10 s skips
                // onAppTimerEvent.
                handler.removeMessages(messageWhat)

                AppEventRecorder.instance.saveActivityName(G.a(byteArrayOf(), byteArrayOf()), activity)
                trackHourlyActive()
            }
        }

        // Started or resumed by updateTimer, paused in onEnterBackground and stopped in
        // onAppTimerEvent.
        this.timer = PeriodicTimer(timeoutMillis) { reportSession(this) }
    }
}
