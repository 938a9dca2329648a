/*
 * Global holder of the strategy string: setup stores the config, setStrategy replaces the string,
 * and getStrategy reads it, returning empty until the first set.
 */
package unnamed

import android.content.Context

/** The ad strategy the backend hands out: set up at start, replaced when the config arrives. */
object AdStrategyManager {
    @JvmField
    val VERSION: String = StringCipher.decode(byteArrayOf(), byteArrayOf())

    private var config: AdStrategyConfig? = null

    /**
     * Volatile, so a strategy set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var current: String = ""

    @JvmStatic
    fun setup(context: Context, config: AdStrategyConfig) {
        this.config = config
    }

    @JvmStatic
    fun setStrategy(strategy: String) {
        current = strategy
    }

    @JvmStatic
    fun getStrategy(): String = current
}
