// Stands in for Coil 2's MemoryCache. The real interface also asks for size, maxSize, keys, remove
// and clear, which LayeredMemoryCache does not hold, and its Key.copy$default is synthetic, which
// Java cannot call; so this is the part the Coil pieces use, written in Java.
package coil.memory;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public interface MemoryCache {
  Value get(Key key);

  void set(Key key, Value value);

  void trimMemory(int level);

  final class Key {
    private final String key;
    private final Map<String, String> extras;

    public Key(String key) {
      this(key, Collections.<String, String>emptyMap());
    }

    public Key(String key, Map<String, String> extras) {
      this.key = Objects.requireNonNull(key);
      this.extras = Objects.requireNonNull(extras);
    }

    public String getKey() {
      return key;
    }

    public Map<String, String> getExtras() {
      return extras;
    }

    public Key copy(String key, Map<String, String> extras) {
      return new Key(key, extras);
    }

    /** Kotlin's copy with defaults: bit 0 of mask keeps this key's string, bit 1 its extras. */
    public static Key copy$default(Key self, String key, Map extras, int mask, Object unused) {
      return self.copy((mask & 1) != 0 ? self.key : key, (mask & 2) != 0 ? self.extras : extras);
    }

    @Override
    public boolean equals(Object other) {
      return other instanceof Key && key.equals(((Key) other).key) && extras.equals(((Key) other).extras);
    }

    @Override
    public int hashCode() {
      return 31 * key.hashCode() + extras.hashCode();
    }

    @Override
    public String toString() {
      return "Key(key=" + key + ", extras=" + extras + ")";
    }
  }

  final class Value {
    private final Bitmap bitmap;
    private final Map<String, Object> extras;

    public Value(Bitmap bitmap, Map<String, Object> extras) {
      this.bitmap = Objects.requireNonNull(bitmap);
      this.extras = Objects.requireNonNull(extras);
    }

    public Bitmap getBitmap() {
      return bitmap;
    }

    public Map<String, Object> getExtras() {
      return extras;
    }
  }
}
