/*
 * Keeps the count of consecutive upload failures and the time the pause ends, storing both in
 * PrefsStore whenever they change.
 */
package unnamed

/**
 * Fail-over of the statistics upload: each failure counts and stops uploads for
 * [minEmergency] times the failures in a row; a response ends the pause.
 */
abstract class HttpFailoverPolicy : BaseStrategy() {
    abstract val minEmergency: Long

    /** The time until which uploads pause. */
    var resumeEmergencyTime: Long = 0L
        private set

    open fun addTimes(): Int {
        setFailTimes(failTimes() + 1)
        PrefsStore.putInt(failTimesKey(), failTimes())
        return failTimes()
    }

    override fun onFailure(e: Exception?) {
        val times = addTimes()
        // The pause grows with each failure: with minEmergency at 60,000 ms, a third failure in a
        // row pauses uploads for 180,000 ms from now.
        resumeEmergencyTime = System.currentTimeMillis() + minEmergency * times
        PrefsStore.putLong(emergencyTimeKey(), resumeEmergencyTime)
        log("onFailure failTimes=$times resumeEmergencyTime=$resumeEmergencyTime error=$e")
    }

    open fun onResponse() {
        setFailTimes(0)
        // A response also resets the URL and clears both stored values, so the next failure starts
        // counting from one.
        resetUrl()
        resumeEmergencyTime = 0L
        PrefsStore.putInt(failTimesKey(), 0)
        PrefsStore.putLong(emergencyTimeKey(), 0L)
    }
}
