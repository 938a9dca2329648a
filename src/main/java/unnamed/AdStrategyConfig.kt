/*
 * An immutable config made only through its Builder: the listener receives an event name and a
 * Bundle, and debug defaults to false.
 */
package unnamed

import android.os.Bundle

/** Settings of the ad strategy: where its events go, and debug mode. */
class AdStrategyConfig private constructor(
    val listener: ((String?, Bundle) -> Unit)?,
    val debug: Boolean
) {
    class Builder {
        private var listener: ((String?, Bundle) -> Unit)? = null
        private var debug = false

        fun addListener(listener: (String?, Bundle) -> Unit): Builder = apply { this.listener = listener }

        fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }

        /**
         * Copies the builder's current values, so later builder calls do not change a config that
         * was already built.
         */
        fun build(): AdStrategyConfig = AdStrategyConfig(listener, debug)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
