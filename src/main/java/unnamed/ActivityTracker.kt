/*
 * Keeps a weakly held reference to the most recently resumed activity and starts the SDK core
 * once. initialize must run first, in the main process: it registers the lifecycle callbacks and
 * starts the core. After that, each resume updates the reference that getCurrentActivity reads,
 * and the first resume also runs ConsentHook.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import okio.internal.ConsentHook
import okio.internal.CoreLocator
import okio.internal.G
import okio.internal.SdkFacade

object ActivityTracker {
    /**
     * Set by initialize; a later call sees true and returns early without registering the
     * callbacks again.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Weak, so a tracked activity can still be garbage collected; get then returns null.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        private val firstResume = AtomicBoolean(true)

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // Each resume overwrites the reference. Pause, stop and destroy leave it as is, so it
            // can point at an activity that is no longer in front.
            setCurrentActivityRef(WeakReference(activity))
            // Only the first resumed activity triggers this.
            if (firstResume.compareAndSet(true, false)) {
                ConsentHook.run(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    @JvmStatic
    fun setCurrentActivityRef(reference: WeakReference<Activity>?) {
        currentActivityRef = reference
    }

    fun isEnabled(): Boolean {
        // Looks up the core on every call and returns its debug flag.
        return CoreLocator.find(SdkFacade.Key).isDebug()
    }

    fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }

    val context: Context
        @JvmName("context") get() = getContext()

    fun getContext(): Context {
        return AppContext.getApplication()
    }

    fun initialize(application: Application) {
        // In any other process it logs an error and returns before setting the flag, so neither
        // the callbacks nor the core start there.
        if (!ProcessUtils.isMainProcess(application)) {
            Log.e(G.a.decode(byteArrayOf(), byteArrayOf()), G.a.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        // Make sure it is only called once.
        if (initialized.get()) {
            Log.e(G.a.decode(byteArrayOf(), byteArrayOf()), G.a.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        initialized.set(true)
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        CoreLocator.find(SdkFacade.Key).start(application)
    }
}
