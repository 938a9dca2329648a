// Stands in for the null check of Glide's and Guava's Preconditions, under the name the Glide and
// Guava pieces call.
package unnamed;

public final class Checks {
  private Checks() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException("Argument must not be null");
    }
    return reference;
  }
}
