package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class SuspendingLatch : AbstractSlot() {

    // Initial state -- null
    private val waiter = AtomicReference<Any?>(null)

    override fun tryAcquire(obj: Any?): Boolean = tryLock(obj as SlotKey?)

    suspend fun await() = suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
        // a cancellable waiter that release() resumes
        val waiter = CancellableWaiter<Unit>(cont.intercepted(), 1)
        waiter.initCancellability()

        // store it if the slot is empty -- otherwise the slot was released already, so resume at once
        if (!this.waiter.compareAndSet(SlotMarkers.empty(), waiter)) {
            waiter.resumeWith(Result.success(Unit))
        }
        waiter.getResult()
    }

    override fun collectWaiters(obj: Any?): Array<Continuation<*>> = drainWaiters(obj as SlotKey?)

    fun drainWaiters(obj: SlotKey?): Array<Continuation<*>> {
        AtomicRefs.write(waiter, null)
        return SlotArrays.EMPTY_WAITERS_ARRAY
    }

    fun tryLock(obj: SlotKey?): Boolean {
        // already in use
        if (AtomicRefs.read(waiter) != null) {
            return false
        }

        AtomicRefs.write(waiter, SlotMarkers.empty())
        return true
    }

    // Resets the slot to empty; true if it had been released before
    fun tryCancel(): Boolean = waiter.getAndSet(SlotMarkers.empty())!! === SlotMarkers.closed()

    // Resumes a waiting await(), or marks the slot released so that the next await() returns at once
    fun release() {
        while (true) {
            val ref = AtomicRefs.read(waiter) ?: return
            if (ref === SlotMarkers.closed()) return

            // empty: mark it released and stop
            if (ref === SlotMarkers.empty()) {
                if (waiter.compareAndSet(ref, SlotMarkers.closed())) return
            } else {
                // a waiter is stored: take it out and resume it, or retry if the value changed meanwhile
                if (waiter.compareAndSet(ref, SlotMarkers.empty())) {
                    (ref as CancellableWaiter<Unit>).resumeWith(Result.success(Unit))

                    return
                }
            }
        }
    }
}
