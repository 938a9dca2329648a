/*
 * Wraps a lock-free list node in a final field, and toString prints it as Removed[...]; a null
 * node prints as null.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

final class RemovedResult {
    public final LockFreeLinkedListNode value;

    public RemovedResult(LockFreeLinkedListNode payload) {
        this.value = payload;
    }

    @Override
    public String toString() {
        return "Removed[" + value + "]";
    }
}
