package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context key for a thread-local element, compared by its [ThreadLocal].
 */
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<Nothing>
