package okio.internal

/**
 * Facade of the SDK core, found through [M] with the key [D.b]. (Smallest form, written by the
 * shell for the debug flag that the loggers read; the SDK core's owner completes it.)
 */
class D private constructor() {
    @Volatile
    private var debug = false

    /** The debug flag: logging is on while it is set. */
    fun r(): Boolean = debug

    /** Sets the debug flag (the game's write). */
    fun a(enabled: Boolean) {
        debug = enabled
    }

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
