/*
 * Starts coroutines either in a scope the caller owns or in a fresh scope built over a context,
 * and runs a block on another context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object CoroutineLauncher {
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(context, block)

    // Launches in a new scope of its own over the given context.
    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        createScope(context).launch(block = block)

    /**
     * Suspends the caller until block finishes on the given context and returns its result, so
     * work can move to the IO dispatcher and back.
     */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
