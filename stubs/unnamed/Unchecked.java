// Stands in for the unchecked cast the request builder calls.
package unnamed;

public final class Unchecked {
  private Unchecked() {}

  @SuppressWarnings("unchecked")
  public static <T> T cast(Object value) {
    return (T) value;
  }
}
