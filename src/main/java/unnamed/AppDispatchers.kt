/*
 * Names the standard coroutine dispatchers; getDispatcher and io both return Dispatchers.IO.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    /**
     * Typed as a coroutine context rather than a dispatcher.
     */
    fun defaultContext(): CoroutineContext = Dispatchers.Default

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
