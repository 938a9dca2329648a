/*
 * Holds one main scope, created when ScopeHolder is first used and shared by every caller
 * afterwards.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object ScopeHolder {
    val scope: CoroutineScope = createMainScope()
}
