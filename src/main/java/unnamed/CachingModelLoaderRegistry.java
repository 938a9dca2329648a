/*
 * Wraps a ModelLoaderRegistry with a cache of loader lists, one per model class. Lookups fill the
 * cache on first use. append forwards to the registry and then empties the whole cache, so later
 * lookups see the new factory. getCompatibleLoaders takes the cached list for the model's runtime
 * class and keeps only the loaders that say they handle the given model.
 */
package unnamed;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachingModelLoaderRegistry {
    private final LoaderCache cache;
    private final ModelLoaderRegistry registry;

    private static class LoaderCache {
        /**
         * Keys are exact runtime classes, so each subclass gets its own entry.
         */
        private final Map<Class<?>, CachedLoaders<?, ?>> entries;

        LoaderCache() {
            this.entries = new HashMap();
        }

        public void clear() {
            this.entries.clear();
        }

        public <Model, Data> List<ModelLoader<Model, Data>> get(Class<Model> cls) {
            CachedLoaders cachedLoaders = this.entries.get(cls);
            if (cachedLoaders == null) {
                return null;
            }
            return (List) cachedLoaders.loaders;
        }

        public <Model, Data> void put(Class<Model> cls, List<ModelLoader<Model, Data>> list) {
            // A second entry for the same class throws; getLoaders only puts after a get returned
            // null, both under the outer lock.
            if (this.entries.put(cls, new CachedLoaders(list)) != null) {
                throw new IllegalStateException("Already cached loaders for model: " + cls);
            }
        }

        private static class CachedLoaders<Model, Data> {
            final List<ModelLoader<Model, Data>> loaders;

            public CachedLoaders(List<ModelLoader<Model, Data>> list) {
                this.loaders = list;
            }
        }
    }

    /**
     * Clearing after the append drops lists built before it; both steps hold the same lock as
     * getLoaders.
     */
    public synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        this.registry.append(modelClass, dataClass, factory);
        this.cache.clear();
    }

    public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        return this.registry.getDataClasses(modelClass);
    }

    /**
     * Not synchronized itself: only getLoaders takes the lock, and the list it returns is
     * unmodifiable, so the filter reads it without locking.
     */
    public <Model, Data> List<ModelLoader<Model, Data>> getCompatibleLoaders(Model model) {
        List loaders = getLoaders(getClass(model));
        int size = loaders.size();
        List<ModelLoader<Model, Data>> result = Collections.emptyList();
        boolean isEmpty = true;
        for (int i = 0; i < size; i++) {
            ModelLoader modelLoader = (ModelLoader) loaders.get(i);
            if (modelLoader.handles(model)) {
                if (isEmpty) {
                    // The result list is made only on the first match and sized to the loaders
                    // left; with no match the shared empty list is returned. For example, 5
                    // loaders with the first match at index 2 gives capacity 3.
                    result = new ArrayList<>(size - i);
                    isEmpty = false;
                }
                result.add(modelLoader);
            }
        }
        return result;
    }

    private synchronized <A> List<ModelLoader<A, ?>> getLoaders(Class<A> cls) {
        List cachedLoaders = this.cache.get(cls);
        if (cachedLoaders == null) {
            // Wrapped as unmodifiable so callers can't change the cached list.
            cachedLoaders = Collections.unmodifiableList(this.registry.getLoaders(cls));
            this.cache.put(cls, cachedLoaders);
        }
        return cachedLoaders;
    }

    private static <A> Class<A> getClass(A a) {
        return (Class<A>) a.getClass();
    }

    public CachingModelLoaderRegistry(Pools.Pool<List<Throwable>> pool) {
        this(new ModelLoaderRegistry(pool));
    }

    private CachingModelLoaderRegistry(ModelLoaderRegistry modelLoaderRegistry) {
        this.cache = new LoaderCache();
        this.registry = modelLoaderRegistry;
    }
}
