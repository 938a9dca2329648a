/*
 * Utility class whose single static helper always throws a new IllegalArgumentException and
 * ignores its argument.
 */
package unnamed;

public abstract class ArgumentChecks {
  public static void throwIllegal(Object ref) {
    throw new IllegalArgumentException();
  }
}
