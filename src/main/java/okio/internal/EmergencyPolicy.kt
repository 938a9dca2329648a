/*
 * Fills in the inherited HTTP failover policy with its own path, log tag and stored key names, and
 * a 30-second minimum emergency time.
 */
package okio.internal

import java.util.concurrent.TimeUnit

import unnamed.AppLogger
import unnamed.HttpFailoverPolicy

class EmergencyPolicy : HttpFailoverPolicy() {

    override val path: String
        get() = G.a(byteArrayOf(), byteArrayOf())

    override fun log(message: String) {
        val TAG = G.a.NAfW35vL(byteArrayOf(), byteArrayOf())
        AppLogger.logTrackerDebug(TAG, message)
    }

    override val minEmergency: Long
        get() = TimeUnit.SECONDS.toMillis(30)

    override fun failTimesKey(): String {
        return G.a(byteArrayOf(), byteArrayOf())
    }

    override fun emergencyTimeKey(): String {
        return G.a(byteArrayOf(), byteArrayOf())
    }

    override fun resumeEmergencyTime(): String {
        return G.a(byteArrayOf(), byteArrayOf())
    }

    override fun addTimes(): Int {
        // changeHttp is set before the base class counts the failure.
        changeHttp = true
        return super.addTimes()
    }

    override fun onResponse() {
        super.onResponse()
    }

}
