/*
 * Thin extension wrappers over kotlinx.coroutines, so callers use one set of names. launch
 * forwards its context and block to the library launch, and launchAsync launches with only the
 * scope's own context. asDispatcher turns an executor service into a coroutine dispatcher that
 * runs on its threads.
 */
package unnamed

import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch as launchJob

// The app's short forms of the kotlinx.coroutines calls.

fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchJob(context, block = block)

fun CoroutineScope.launchAsync(block: suspend CoroutineScope.() -> Unit): Job = launchJob(block = block)

fun CoroutineScope.isActive(): Boolean = isActive

suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

fun ExecutorService.asDispatcher(): ExecutorCoroutineDispatcher = asCoroutineDispatcher()

// A scope over this context, with a job of its own unless the context has one.
fun CoroutineContext.createScope(): CoroutineScope = createScope(this)
