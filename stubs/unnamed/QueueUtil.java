// Stands in for Glide's Util.createQueue.
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public final class QueueUtil {
  private QueueUtil() {}

  public static Queue createQueue(int size) {
    return new ArrayDeque(size);
  }
}
