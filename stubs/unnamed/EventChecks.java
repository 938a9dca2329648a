// Stands in for the null check that EventBus runs on each queued event before posting it.
package unnamed;

final class EventChecks {
  private EventChecks() {}

  static <T> T check(T event) {
    return Checks.checkNotNull(event);
  }
}
