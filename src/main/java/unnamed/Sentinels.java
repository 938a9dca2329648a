package unnamed;

/**
 * Holds a single shared sentinel object.
 */
public abstract class Sentinels {
  private static final Object sentinel = new Object();
  public static final Object getSentinel() {
    return sentinel;
  }
}
