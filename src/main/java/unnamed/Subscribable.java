package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface Subscribable {
    public void subscribe(ReadableMarker tag, Function1 action);

    public void subscribeAsync(ValueReadableMarker tag, Function2 action);
}
