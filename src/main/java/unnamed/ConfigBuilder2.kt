package unnamed

import android.os.Bundle

/** Settings of the ad strategy: where its events go, and debug mode. */
class ConfigBuilder2 private constructor(
    val listener: ((String?, Bundle) -> Unit)?,
    val debug: Boolean
) {
    class Builder {
        private var listener: ((String?, Bundle) -> Unit)? = null
        private var debug = false

        fun addListener(listener: (String?, Bundle) -> Unit): Builder = apply { this.listener = listener }

        fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }

        fun build(): ConfigBuilder2 = ConfigBuilder2(listener, debug)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
