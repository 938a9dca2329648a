package okio.internal

import android.app.Application
import unnamed.AdjustAttribution2
import unnamed.ChannelCallback
import unnamed.Logger

/**
 * Facade of the SDK core ([AbInitializer], field [a]), found through [M] with the key [D.b]:
 * starts the services, binds the app's callbacks and answers the core's values.
 */
class D private constructor() {
    /** The SDK core. */
    @JvmField
    val a = AbInitializer()

    @Volatile
    private var debug = false

    /** The debug flag: logging is on while it is set. */
    fun r(): Boolean = debug

    /** Sets the debug flag (the game's write), and with it the logging. */
    fun a(enabled: Boolean) {
        debug = enabled
        Logger.setEnabled(enabled)
    }

    /** Starts the core, then attribution; a media-source change refetches the A/B config. */
    fun a(application: Application) {
        a.onAttach(application)
        AdjustAttribution2.instance.addListener(a, false)
        AdjustAttribution2.instance.initAdjust(application)
        SdkInitializer.initialize(application)
    }

    /** Binds [callback] to the core's results. */
    fun a(callback: ChannelCallback) {
        a.onEvent(callback)
    }

    /** The A/B value of [key]. */
    fun d(key: String): String = a.lookupValue(key)

    /** The core's version. */
    fun n(): String = a.getVersion()

    /** The attribution media source the config is requested for. */
    fun m(): String = a.m()

    /** The key that [M] finds the facade by. */
    object b {
        private val core = D()

        fun a(): D = core
    }

    companion object {
        @JvmStatic
        fun a(): D = b.a()
    }
}
