/*
 * Combines StateFlow and MutableSharedFlow into one interface with a readable and writable current
 * value and an entry comparison.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface ValueHolder extends StateFlow, MutableSharedFlow {
    @Override
    Object getValue ();
    void setValue(Object value);
    boolean isSameEntry(Object reference, Object value);
}
