// Stands in for kotlinx.coroutines' EMPTY_RESUMES.
package unnamed

import kotlin.coroutines.Continuation

internal object SlotArrays {
    @JvmField
    val EMPTY_WAITERS_ARRAY: Array<Continuation<*>> = arrayOf()
}
