/*
 * Names the library's dispatchers and plain jobs for callers. cancel stops every child of the
 * context's job but leaves that job active, so a scope built on it can still launch.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

object CoroutineUtils {
    fun create(): Job = Job()

    fun cancel(context: CoroutineContext) = context.cancelChildren()

    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
