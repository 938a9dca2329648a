// Stands in for kotlinx.coroutines' CancellableContinuationImpl as the pieces use it:
// getResult() suspends unless the waiter was resumed first, in which case it returns the value at once.
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class CancellableWaiter<T>(private val delegate: Continuation<T>, private val resumeMode: Int) : Continuation<T> {
    private val decision = AtomicInteger(UNDECIDED)
    @Volatile
    private var result: Result<T>? = null

    override val context: CoroutineContext
        get() = delegate.context

    /**
     * Empty here, so this waiter never watches its job for cancellation, unlike the library's,
     * which starts watching here.
     */
    fun initCancellability() {}

    override fun resumeWith(result: Result<T>) {
        this.result = result
        if (!decision.compareAndSet(UNDECIDED, RESUMED)) delegate.resumeWith(result)
    }

    fun getResult(): Any? {
        if (decision.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        return result!!.getOrThrow()
    }

    private companion object {
        const val UNDECIDED = 0
        const val SUSPENDED = 1
        const val RESUMED = 2
    }
}
