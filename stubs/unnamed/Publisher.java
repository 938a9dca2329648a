// Stands in for Guava's ListenableFuture under the name the Guava pieces use.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface Publisher extends Future {
  void addListener(Runnable listener, Executor executor);
}
