// Stands in for Glide's Executors under the name the request builder calls.
package unnamed;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public final class LoadExecutors {
  private LoadExecutors() {}

  public static Executor defaultExecutor() {
    return Executors.mainThreadExecutor();
  }
}
