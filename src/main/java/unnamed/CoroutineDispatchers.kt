/*
 * Exposes the main dispatcher as a property that reads Dispatchers.Main on each access.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    val main: CoroutineDispatcher
        get() = Dispatchers.Main
}
