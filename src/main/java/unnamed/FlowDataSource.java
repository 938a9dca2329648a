package unnamed;

import kotlin.coroutines.Continuation;

public interface FlowDataSource extends Awaitable {

    Object fetchData(Continuation continuation);

    FlowState getFlow();

    Object getData();
}
