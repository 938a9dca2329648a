/*
 * A coroutine context element, looked up by its companion Key, that carries a mutable flag which
 * starts as false.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FlagContextElement : AbstractCoroutineContextElement(Key) {
    var enabled: Boolean = false
    companion object Key : CoroutineContext.Key<FlagContextElement>
}
