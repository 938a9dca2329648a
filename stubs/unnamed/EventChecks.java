// Stands in for the null check that EventBus runs on each queued event before posting it.
package unnamed;

import com.google.common.base.Preconditions;

final class EventChecks {
  private EventChecks() {}

  static <T> T check(T event) {
    return Preconditions.checkNotNull(event);
  }
}
