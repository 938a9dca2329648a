package unnamed;

import java.util.List;

/**
 * A {@link Lookup} that returns a list for a key.
 */
public interface ListLookup extends Lookup {
  /**
   * Returns the values for the given key.
   *
   * @param key An object identifying the values.
   */
  List get(Object key);
}
