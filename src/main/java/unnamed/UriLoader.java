/*
 * The factory gets the loader registered for UrlCacheKey to InputStream. handles screens each Uri
 * by its scheme. buildLoadData turns each accepted Uri into a UrlCacheKey and passes it to that
 * loader.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles http and https Uris by passing their string form to a loader for URL keys.
 */
public class UriLoader implements ModelLoader {
    /**
     * Matching is exact and case-sensitive; a Uri without a scheme yields null here and is never
     * handled.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList("http", "https")));
    private final ModelLoader wrapped;

    public UriLoader(ModelLoader wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        // The model is cast to Uri, so anything else throws ClassCastException.
        return this.buildUriLoadData((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return this.handlesUri((Uri) model);
    }

    public ModelLoader.LoadData buildUriLoadData(Uri model, int width, int height, LoadOptions options) {
        // The full string form of the Uri, query included, becomes both the cache key and the load
        // source.
        UrlCacheKey urlCacheKey = new UrlCacheKey(model.toString());

        return wrapped.buildLoadData(urlCacheKey, width, height, options);
    }

    public boolean handlesUri(Uri model) {
        String scheme = model.getScheme();

        return SUPPORTED_SCHEMES.contains(scheme);
    }

    /**
     * Factory for loading {@link InputStream}s from {@link Uri}s.
     */
    public static class Factory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(ModelLoaderRegistry multiFactory) {
            return new UriLoader(
                    multiFactory.getLoader(UrlCacheKey.class, InputStream.class));
        }
    }
}
