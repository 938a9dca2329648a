// Stands in for the null check of Firebase components' Preconditions, as EventBus calls it.
package unnamed;

import com.google.common.base.Preconditions;

final class Guard {
  private Guard() {}

  static <T> T notNull(T reference) {
    return Preconditions.checkNotNull(reference);
  }
}
