/*
 * Creates both the cached thread pool and the main-thread handler lazily, on first use.
 * getIoExecutor and backgroundExecutor return the same pool. execute and executeDelayed always
 * post, while runOnMainThread runs inline when already on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's threads: one background pool for I/O and the main thread for UI work. */
object ExecutorHub {
    /**
     * A cached pool creates threads as tasks arrive and reuses idle ones, so its size has no fixed
     * bound.
     */
    private val ioExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getIoExecutor(): Executor = ioExecutor

    @JvmStatic
    fun backgroundExecutor(): Executor = ioExecutor

    /** Posts [task] to the main thread. */
    @JvmStatic
    fun execute(task: Runnable) {
        mainHandler.post(task)
    }

    @JvmStatic
    fun executeDelayed(task: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(task, delayMillis)
    }

    /** Runs [task] at once when called on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        // Running inline keeps the task in step with the caller's code, where posting would run it
        // only after the current message finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }
}
