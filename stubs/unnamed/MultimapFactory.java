// Stands in for Guava's Multimaps.newListMultimap: a list multimap over the given map, whose value
// lists come from the supplier.
package unnamed;

import com.google.common.base.Supplier;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class MultimapFactory {
  private MultimapFactory() {}

  static ListLookup create(final Map map, final Supplier listSupplier) {
    return new ListLookup() {
      @Override
      public List get(Object key) {
        List values = (List) map.get(key);
        // The list is read-only here, while Guava's get gives a modifiable live view, even for
        // absent keys.
        return values == null ? Collections.emptyList() : Collections.unmodifiableList(values);
      }

      @Override
      public boolean put(Object key, Object value) {
        List values = (List) map.get(key);
        if (values == null) {
          values = (List) listSupplier.get();
          map.put(key, values);
        }
        return values.add(value);
      }
    };
  }
}
