package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class HandledFailure(
    @JvmField val exception: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var `_handled$volatile` = if (handled) 1 else 0

    /**
     * Tells whether this exception is marked as handled.
     */
    fun isHandled(): Boolean = (handledUpdater.get(this) != 0)

    /**
     * Tries to mark this exception as being 'handled'.
     * @return `true` if this call successfully marks exception as handled,
     * `false` if exception is already handled.
     */
    fun tryHandle(): Boolean = (handledUpdater.compareAndSet(
        this,
        0,
        1
    ))

    override fun toString(): String = "${DebugStrings.simpleClassName(this)}[$exception]"

    companion object {
        private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
            HandledFailure::class.java,
            "_handled\$volatile"
        )
    }
}
