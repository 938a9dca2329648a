/*
 * Forwards to the package-level createScope, so callers going through an object can build a
 * CoroutineScope from a context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object ScopeFactory {
    fun createScope(context: CoroutineContext): CoroutineScope = unnamed.createScope(context)
}
