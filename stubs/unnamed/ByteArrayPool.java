// Stands in for the Glide array pool the stream pieces pass around: Glide's LruArrayPool (final,
// so held and delegated to) behind Glide's ArrayPool interface.
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

public class ByteArrayPool implements com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
  private final LruArrayPool pool;

  public ByteArrayPool(int maxSizeBytes) {
    this.pool = new LruArrayPool(maxSizeBytes);
  }

  @Override
  @Deprecated
  public <T> void put(T array, Class<T> arrayClass) {
    pool.put(array);
  }

  @Override
  public <T> void put(T array) {
    pool.put(array);
  }

  @Override
  public <T> T getExact(int size, Class<T> arrayClass) {
    return pool.getExact(size, arrayClass);
  }

  @Override
  public <T> T get(int size, Class<T> arrayClass) {
    return pool.get(size, arrayClass);
  }

  @Override
  public void clearMemory() {
    pool.clearMemory();
  }

  @Override
  public void trimMemory(int level) {
    pool.trimMemory(level);
  }
}
