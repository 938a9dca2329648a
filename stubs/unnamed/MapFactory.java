// Stands in for Guava's Maps.newHashMapWithExpectedSize under the name the Guava pieces call.
package unnamed;

import java.util.HashMap;
import java.util.Map;

final class MapFactory {
  private MapFactory() {}

  static Map hashMapWithCapacity(int expectedSize) {
    ArgChecks.checkNonNegative(expectedSize, "expectedSize");
    return new HashMap(expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f));
  }
}
