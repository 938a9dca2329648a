// Stands in for Glide's LruCache under the name the model cache piece uses.
package unnamed;

import com.bumptech.glide.util.LruCache;

public class BoundedCache extends LruCache<Object, Object> {
  public BoundedCache(long size) {
    super(size);
  }
}
