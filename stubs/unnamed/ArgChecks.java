// Stands in for Guava's package-private CollectPreconditions.checkNonnegative.
package unnamed;

public final class ArgChecks {
  private ArgChecks() {}

  public static int checkNonNegative(int value, String name) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
    return value;
  }
}
