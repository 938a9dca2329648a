/*
 * Top-level helpers that build, extend, check and cancel coroutine scopes, plus a thin object that
 * forwards scope creation to them. createScope keeps a context's own Job or adds one from
 * CoroutineUtils.create(), and cancelScope and isActive read the scope's Job.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * A context that already holds a Job is used unchanged; only a context without one gets the result
 * of CoroutineUtils.create() added.
 */
fun createScope(context: CoroutineContext): CoroutineScope =
    CoroutineScope(if (context[Job] != null) context else context + CoroutineUtils.create())

fun createMainScope(): CoroutineScope = CoroutineScope(SupervisorJob() + CoroutineContexts.main())

fun cancelWithMessage(scope: CoroutineScope, message: String, cause: Throwable? = null): Unit =
    cancelScope(scope, CancellationException(message, cause))

/**
 * checkNotNull throws IllegalStateException for a scope with no Job, so only scopes carrying a Job
 * can be cancelled here.
 */
fun cancelScope(scope: CoroutineScope,e: CancellationException? = null): Unit =
    checkNotNull(scope.coroutineContext[Job]) {
        "Scope cannot be cancelled because it does not have a job: $scope"
    }.cancel(e)

fun cancelChildren(scope: CoroutineScope) =
    CoroutineUtils.cancel(scope.coroutineContext)

/**
 * Elements of context replace same-key elements of the scope, so a Job or dispatcher passed here
 * overrides the scope's own.
 */
fun extendScope(scope: CoroutineScope, context: CoroutineContext): CoroutineScope =
    CoroutineScope(scope.coroutineContext + context)

val CoroutineScope.isActive: Boolean
/**
 * A scope without a Job counts as active.
 */
inline get() =  coroutineContext[Job]?.isActive ?: true

// Runs the block in a child scope; returns directly when the block finishes without suspending.
suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
    kotlinx.coroutines.coroutineScope(block)

// The app's calls on the scopes above.
object CoroutineScopes {
    fun createScope(context: CoroutineContext): CoroutineScope = unnamed.createScope(context)

    fun create(context: CoroutineContext): CoroutineScope = unnamed.createScope(context)
}
