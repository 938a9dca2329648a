package unnamed;

/**
 * Provider of values.
 */
public interface ValueProvider {
  Object get();
}
