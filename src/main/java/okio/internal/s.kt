package okio.internal

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.ActivityTracker
import unnamed.AppLogger

object s {
    @JvmField
    var b: FirebaseAnalytics? = null

    fun a(eventName: String, bundle: Bundle) {
        try {
            if (b == null) {
                b = FirebaseAnalytics.getInstance(ActivityTracker.getContext())
            }
            AppLogger.logCommonDebug(
                G.a(byteArrayOf(), byteArrayOf()),
                StringBuilder().append("firebase logEvent\uff1aeventName=").append(eventName).append(" bundle").append(
                    bundle
                ).toString()
            )
            if (null != b) {
                b!!.logEvent(eventName, bundle)
            }
        } catch (e: Throwable) {
            AppLogger.logCommonDebug(G.a(byteArrayOf(), byteArrayOf()), "firebase logEvent\uff1aeventName=" + eventName + e.message)
        }

    }
}
