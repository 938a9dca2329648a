/*
 * Declares a coroutine Job that also supplies data through a suspending fetch, a select clause and
 * a direct getter.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause1;

import kotlin.coroutines.Continuation;

public interface FlowDataSource extends Job {

    Object fetchData(Continuation continuation);

    SelectClause1 getFlow();

    Object getData();
}
