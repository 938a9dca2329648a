/*
 * Reads a map through the inherited loadMap using a fixed lookup key, and turns any exception into
 * a null result.
 */
package unnamed;

import java.util.Map;

public final class SafeMapReader extends MapSource {
   private static final String lookupKey = TextDecoder.decode(new byte[]{}, new byte[]{});

   public Map readMap(final String key, final String value) {
      try {
         return loadMap(lookupKey, key, value);
      } catch (Exception exception) {
         return null;
      }
   }
}
