/*
 * Hands Java callers the main and IO dispatchers as contexts; getProvider returns the same main
 * dispatcher, typed as MainCoroutineDispatcher.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object CoroutineContexts {
    @JvmStatic
    fun main(): CoroutineContext = Dispatchers.Main

    @JvmStatic
    fun io(): CoroutineContext = Dispatchers.IO

    @JvmStatic
    fun getProvider(): MainCoroutineDispatcher = Dispatchers.Main
}
