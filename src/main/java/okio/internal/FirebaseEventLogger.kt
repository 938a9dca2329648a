/*
 * Logs one analytics event to Firebase Analytics. The FirebaseAnalytics instance is fetched from
 * ActivityTracker's context on first use and then kept in a shared field. Each call writes a debug
 * line before forwarding the event. Any Throwable, including a failure to get the context, is
 * caught and logged with its message, so callers never see an exception.
 */
package okio.internal

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.ActivityTracker
import unnamed.AppLogger

object FirebaseEventLogger {
    @JvmField
    var analytics: FirebaseAnalytics? = null

    fun logEvent(eventName: String, bundle: Bundle) {
        try {
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(ActivityTracker.getContext())
            }
            AppLogger.logCommonDebug(
                G.a(byteArrayOf(), byteArrayOf()),
                StringBuilder().append("firebase logEvent\uff1aeventName=").append(eventName).append(" bundle").append(
                    bundle
                ).toString()
            )
            if (null != analytics) {
                analytics!!.logEvent(eventName, bundle)
            }
        } catch (e: Throwable) {
            AppLogger.logCommonDebug(G.a(byteArrayOf(), byteArrayOf()), "firebase logEvent\uff1aeventName=" + eventName + e.message)
        }

    }
}
