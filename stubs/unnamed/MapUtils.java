// Stands in for Coil's toImmutableMap helper.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
  private MapUtils() {}

  public static <K, V> Map<K, V> toImmutableMap(Map<K, V> map) {
    switch (map.size()) {
      case 0:
        return Collections.emptyMap();
      case 1: {
        Map.Entry<K, V> entry = map.entrySet().iterator().next();
        return Collections.singletonMap(entry.getKey(), entry.getValue());
      }
      default:
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }
  }
}
