/*
 * Groups a flow owner, an integer index, a buffer overflow policy and a coroutine context into one
 * value. All four fields are public, final and set once by the constructor.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;

final class ProducerContext {
    public final BufferOverflow onBufferOverflow;
    public final CoroutineContext context;
    public final int index;
    public final Flow owner;

    public ProducerContext(Flow owner, int index, BufferOverflow onBufferOverflow, CoroutineContext context) {
        this.owner = owner;
        this.index = index;
        this.onBufferOverflow = onBufferOverflow;
        this.context = context;
    }


    
}
