/*
 * Registers actions against select clauses: subscribe pairs a no-result clause with a one-argument
 * function, and subscribeAsync pairs a result clause with a two-argument one.
 */
package unnamed;

import kotlinx.coroutines.selects.SelectClause0;
import kotlinx.coroutines.selects.SelectClause1;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface Subscribable {
    public void subscribe(SelectClause0 tag, Function1 action);

    public void subscribeAsync(SelectClause1 tag, Function2 action);
}
