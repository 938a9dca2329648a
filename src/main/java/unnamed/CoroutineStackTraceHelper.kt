/*
 * Computes a probed call site and two class names once, when the class is initialized; each name
 * falls back to a fixed string if the lookup throws. The suppression lets the code reference the
 * internal BaseContinuationImpl type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal abstract class CoroutineStackTraceHelper {
    companion object {

        private val callSite = StackTraceProbe().probe()

        private val baseContinuationName: String = try {
            BaseContinuationImpl::class.java.canonicalName
        } catch (e: Throwable) {
            "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
        }

        private val recoveryName: String = try {
            CoroutineStackTraceHelper::class.java.canonicalName
        } catch (e: Throwable) {
            "kotlinx.coroutines.internal.StackTraceRecoveryKt"
        }
    }

}

/**
 * Returns the receiver unchanged, keeping its exact type.
 */
internal fun <E : Throwable> E.unwrap(): E = this
