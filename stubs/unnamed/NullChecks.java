// Stands in for Guava's Preconditions under the name the Guava pieces call; delegates to it.
package unnamed;

import com.google.common.base.Preconditions;

public final class NullChecks {
  private NullChecks() {}

  public static <T> T requireNonNull(T reference) {
    return Preconditions.checkNotNull(reference);
  }

  public static <T> T checkNotNull(T reference) {
    return Preconditions.checkNotNull(reference);
  }

  public static void checkArgument(boolean expression) {
    Preconditions.checkArgument(expression);
  }

  public static void checkArgument(boolean expression, String message) {
    Preconditions.checkArgument(expression, message);
  }

  public static int checkElementIndex(int index, int size) {
    return Preconditions.checkElementIndex(index, size);
  }

  public static int checkPositionIndex(int index, int size) {
    return Preconditions.checkPositionIndex(index, size);
  }

  public static void checkPositionIndexes(int start, int end, int size) {
    Preconditions.checkPositionIndexes(start, end, size);
  }
}
