package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun createScope(context: CoroutineContext): CoroutineScope =
    ContextScope(if (context[Job] != null) context else context + CoroutineUtils.create())

fun createMainScope(): CoroutineScope = ContextScope(SupervisorJob() + CoroutineContexts.main())

fun cancelWithMessage(scope: CoroutineScope, message: String, cause: Throwable? = null): Unit =
    cancelScope(scope, ExceptionFactory.create(message, cause))

fun cancelScope(scope: CoroutineScope,e: CancellationException? = null): Unit =
    checkNotNull(scope.coroutineContext[Job]) {
        "Scope cannot be cancelled because it does not have a job: $scope"
    }.cancel(e)

fun cancelChildren(scope: CoroutineScope) =
    CoroutineUtils.cancel(scope.coroutineContext)

fun extendScope(scope: CoroutineScope, context: CoroutineContext): CoroutineScope =
    ContextScope(scope.coroutineContext + context)

val CoroutineScope.isActive: Boolean
inline get() =  coroutineContext[Job]?.isActive ?: true

// Runs the block in a child scope; returns directly when the block finishes without suspending.
suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val coroutine = ScopedCoroutine(continuation.context, continuation)
        UndispatchedStarter.startOrReturn(coroutine, coroutine, block)
    }
