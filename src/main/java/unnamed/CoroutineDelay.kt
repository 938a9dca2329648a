/*
 * Lets callers reach the library delay, which suspends without blocking its thread, through an
 * object.
 */
package unnamed

object CoroutineDelay {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
