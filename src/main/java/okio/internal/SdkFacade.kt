/*
 * Holds one AbInitializer core and forwards start-up, callback binding and value lookups to it.
 * Only Key builds the facade, once, and getInstance returns that same object. start attaches the
 * core to the application first. It then registers the core with AdjustTracker and initializes
 * attribution, and initializes the SDK last. Debug state lives in a volatile field that also
 * switches Logger.
 */
package okio.internal

import android.app.Application
import unnamed.AdjustTracker
import unnamed.ChannelCallback
import unnamed.Logger

/**
 * Facade of the SDK core ([AbInitializer], field [core]), found through [CoreLocator] with the key [SdkFacade.Key]:
 * starts the services, binds the app's callbacks and answers the core's values.
 */
class SdkFacade private constructor() {
    /** The SDK core. */
    @JvmField
    val core = AbInitializer()

    /**
     * Volatile, so a change made on one thread is seen by readers on others.
     */
    @Volatile
    private var debug = false

    /** The debug flag: logging is on while it is set. */
    fun isDebug(): Boolean = debug

    /** Sets the debug flag (the game's write), and with it the logging. */
    fun setDebug(enabled: Boolean) {
        debug = enabled
        Logger.setEnabled(enabled)
    }

    /** Starts the core, then attribution; a media-source change refetches the A/B config. */
    fun start(application: Application) {
        // The core is attached before it is registered as a listener and before attribution
        // starts, so callbacks reach an attached core.
        core.onAttach(application)
        AdjustTracker.instance.addListener(core, false)
        AdjustTracker.instance.initAdjust(application)
        SdkInitializer.initialize(application)
    }

    /** Binds [callback] to the core's results. */
    fun bind(callback: ChannelCallback) {
        core.onEvent(callback)
    }

    /** The A/B value of [key]. */
    fun lookupValue(key: String): String = core.lookupValue(key)

    /** The core's version. */
    fun getVersion(): String = core.getVersion()

    /** The attribution media source the config is requested for. */
    fun mediaSource(): String = core.mediaSource()

    /** The key that [CoreLocator] finds the facade by. */
    object Key {
        // Created when Key is first used; the private constructor makes this the only instance.
        private val facade = SdkFacade()

        fun get(): SdkFacade = facade
    }

    companion object {
        @JvmStatic
        fun getInstance(): SdkFacade = Key.get()
    }
}
