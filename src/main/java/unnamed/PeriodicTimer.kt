package unnamed

import android.os.Handler

class PeriodicTimer(periodInMillis: Long, work: Runnable) {
    private val handler = Handler()
    private val intervalMillis = periodInMillis // Value in millis
    private var elapsedMillis: Long = 0 // The time elapsed since the last call of the Runnable
    private var startTime: Long = 0 // The system time at which the current interval started, used to track elapsed time
    var isPaused = false // True if timer is paused
        private set
    var isStopped = true // True if timer is stopped
        private set

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            if (!isPaused && !isStopped) {
                work.run()
                elapsedMillis = 0
                startTime = System.currentTimeMillis()
                handler.postDelayed(this, intervalMillis)
            }
        }
    }

    fun pause() {
        isPaused = true
        handler.removeCallbacks(ticker)

        // getting the sum of the elapsed time and the difference between the start time and the current time
        val totalElapsed = elapsedMillis + (System.currentTimeMillis() - startTime)
        elapsedMillis = totalElapsed
    }

    /**
     * Starts the timer; the work first runs after one interval, then repeats at that interval
     */
    fun start() {
        isPaused = false
        isStopped = false
        elapsedMillis = 0
        startTime = System.currentTimeMillis()
        handler.postDelayed(ticker, intervalMillis)
    }

    fun resume() {
        if (isPaused) {
            isPaused = false
            startTime = System.currentTimeMillis()
            // The remaining time until next execution: total interval - the time has passed
            val remainingMillis = intervalMillis - elapsedMillis
            handler.postDelayed(ticker, remainingMillis)
        }
    }

    /**
     * Completely stops the timer, removes callbacks, requires new call to start() to make it run again
     */
    fun stop() {
        isPaused = true
        isStopped = true
        handler.removeCallbacks(ticker)
        elapsedMillis = 0
    }

}
