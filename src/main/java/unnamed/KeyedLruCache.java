/*
 * Caches values by model, width and height in a size-bounded LRU cache, using pooled mutable keys
 * so that lookups do not allocate. get borrows a key, looks up the value and returns the key to
 * the pool. put hands its key to the cache, which keeps it until eviction sends it back to the
 * pool.
 */
package unnamed;

import java.util.Queue;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

public class KeyedLruCache {
    private final LruCache cache;

    public KeyedLruCache(long size) {
        cache = new LruCache(size) {
            protected void onKeyEvicted(CacheKey key, Object value) {
                // Eviction is the point where the cache gives up its key, so the key goes back to
                // the pool for reuse.
                key.recycle();
            }

            @Override
            protected void onItemEvicted(Object key, Object value) {
                onKeyEvicted((CacheKey) key, value);
            }
        };
    }

    public Object get(Object model, int width, int height) {
        CacheKey key = CacheKey.obtain(model, width, height);
        Object result = cache.get(key);
        // A lookup key is never stored by the cache, so it can be returned to the pool at once.
        key.recycle();
        return result;
    }

    public void put(Object model, int width, int height, Object object) {
        CacheKey key = CacheKey.obtain(model, width, height);
        // The key is not recycled here, because the cache now owns it.
        cache.put(key, object);
    }

    static final class CacheKey {

        /**
         * The pool of free keys is shared by all instances. Access is guarded by locking on the
         * queue itself.
         */
        private static final Queue POOL = Util.createQueue(0);
        private int width;
        private int height;
        private Object model;

        private CacheKey() {
        }

        static CacheKey obtain(Object model, int width, int height) {
            CacheKey key;
            synchronized (POOL) {
                key = (CacheKey) POOL.poll();
            }
            // When the pool is empty, a new key is allocated.
            if (key == null) key = new CacheKey();
            key.init(model, width, height);
            return key;
        }

        private void init(Object model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof CacheKey) {
                CacheKey otherKey = (CacheKey) other;
                // Equality and hash use all three fields, so a key must not be re-initialised
                // while the cache holds it. model must not be null.
                return width == otherKey.width
                        && height == otherKey.height
                        && model.equals(otherKey.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2 and width 3 give 31*2+3 = 65, then 31*65 plus the model's hash.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }

        /**
         * After this call the caller must not touch the key, because obtain may hand it out with
         * new values.
         */
        public void recycle() {
            synchronized (POOL) {
                POOL.offer(this);
            }
        }
    }
}
