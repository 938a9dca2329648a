/*
 * Serves as a model loader that treats any model object as its own data. buildLoadData keys the
 * load by the model through ObjectKey and pairs it with a fetcher that hands the same object
 * straight back. The factory and the loader are both stateless singletons, so every build call
 * returns the one shared loader.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.signature.ObjectKey;

public class ObjectModelLoader implements ModelLoader<Object, Object> {
    private static final ObjectModelLoader INSTANCE = new ObjectModelLoader();

    public static ObjectModelLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, LoadOptions options) {
        return new LoadData(new ObjectKey(model), new ObjectDataFetcher(model));
    }

    @Override
    public boolean handles(Object obj) {
        // Accepts every model, so this loader can serve any type it is registered for.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<Object, Object> {
        private static final Factory INSTANCE = new Factory();

        public static Factory getInstance() {
            return INSTANCE;
        }

        @Override
        public ModelLoader<Object, Object> build(ModelLoaderRegistry modelLoaderRegistry) {
            return ObjectModelLoader.getInstance();
        }
    }

    private static class ObjectDataFetcher implements DataFetcher<Object> {
        private final Object key;

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        ObjectDataFetcher(Object obj) {
            this.key = obj;
        }

        @Override
        public Class<Object> getDataClass() {
            // The data class is the model's runtime class, and it varies from one model to the
            // next.
            return (Class<Object>) this.key.getClass();
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Object> dataCallback) {
            // Delivers the object synchronously on the calling thread. No work is pending, which
            // is why cancel and cleanup do nothing.
            dataCallback.onDataReady(this.key);
        }

        @Override
        public DataSource getDataSource() {
            // The source is reported as local because no fetching takes place.
            return DataSource.LOCAL;
        }
    }
}
