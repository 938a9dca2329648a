// Stands in for Guava's Multimap: keys mapped to collections of values.
package unnamed;

import java.util.Collection;

public interface Lookup {
  Collection get(Object key);

  boolean put(Object key, Object value);
}
