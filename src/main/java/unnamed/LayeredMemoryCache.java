/*
 * Two-tier Coil memory cache. Reads check the strong cache first and fall back to the weak cache
 * only on a null result. Writes go only to the strong cache, and trimming is applied to both
 * tiers.
 */
package unnamed;

import coil.memory.MemoryCache;

/**
 * A memory cache that looks up a strong cache first and falls back to a weak cache.
 */
public final class LayeredMemoryCache implements MemoryCache {

    private final StrongMemoryCacheBackend strongCache;
    private final MemoryCacheBackend weakCache;

    public LayeredMemoryCache(StrongMemoryCacheBackend cache,
                              MemoryCacheBackend cacheBackend) {
        strongCache = cache;
        weakCache = cacheBackend;
    }

    @Override
    public void trimMemory(int level) {
        // Both tiers receive the same level, strong first.
        strongCache.trimMemory(level);
        weakCache.trimMemory(level);
    }

    @Override
    public Value get(Key key) {
        Value result = strongCache.get(key);

        if (result == null) {
            result = weakCache.get(key);
        }
        return result;
    }

    @Override
    public void set(Key key, Value cacheValue) {
        // Stores a copy of the key whose extras are turned into an immutable map, together with
        // the value's bitmap and an immutable map of the value's extras.
        strongCache.set(
            Key.copy$default(
                key,
                null,
                MapUtils.toImmutableMap(key.getExtras()),
                1,
                null),
            cacheValue.getBitmap(),
            MapUtils.toImmutableMap(cacheValue.getExtras()));
    }
}
