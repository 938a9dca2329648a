// Stands in for the null check of Firebase components' Preconditions, as EventBus calls it.
package unnamed;

final class Guard {
  private Guard() {}

  static <T> T notNull(T reference) {
    return Checks.checkNotNull(reference);
  }
}
