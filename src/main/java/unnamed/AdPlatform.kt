/*
 * Base class for each network platform: subclasses load ads, fetch a ready ad for a context,
 * report whether they are initialized and remove ads. A shared atomic state moves between the
 * constants below.
 */
package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

abstract class AdPlatform {


    abstract fun load(
        context: Context,
        request: AdRequest2,
        onLoad: (AdAdapterBase) -> Unit,
    )

    abstract fun fetch(
        context: AdContext
    ): AdResult?
    val state = AtomicInteger(STATE_UNSET)

    companion object {
        // Public read-only views of the protected constants: unset is -1, loaded 1, shown 2 and
        // closed 3.
        val stateLoaded: Int get() = STATE_LOADED
        val stateShown: Int get() = STATE_SHOWN
        val stateClosed: Int get() = STATE_CLOSED
        val stateUnset: Int get() = STATE_UNSET

        fun loadedState() = stateLoaded

        protected const val STATE_UNSET = -1
        protected const val STATE_LOADED = 1
        protected const val STATE_SHOWN = 2
        protected const val STATE_CLOSED = 3


    }

    abstract fun isInitialized(first: String, second: String): Boolean

    abstract fun removeAd(adType: String, unitId: String, networkId: String)
}
