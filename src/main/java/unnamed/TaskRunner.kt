/*
 * post runs the action inline when already on the main thread, and otherwise queues it on the main
 * looper's handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper

/** Runs ad SDK calls on the main thread, where the SDKs expect them. */
object TaskRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun post(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else handler.post(action)
    }
}
