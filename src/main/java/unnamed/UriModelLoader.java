/*
 * Model loader for Uri models that accepts only the http and https schemes. It delegates the
 * actual loading to another loader, turning each Uri into a UrlCacheKey from its string form. The
 * Factory gets that delegate from the registry as the loader from UrlCacheKey to InputStream.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriModelLoader implements ModelLoader {
    private static final Set SUPPORTED_SCHEMES;

    static {
        // Schemes are matched by exact, case-sensitive string equality, so an upper-case scheme
        // such as HTTP, or a null scheme, is not handled.
        SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    }

    private final ModelLoader delegate;

    public UriModelLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        // The model is cast without a check, so a non-Uri model throws ClassCastException; handles
        // does the same cast.
        return loadDataForUri((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return isSupportedUri((Uri) model);
    }

    public static class Factory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(ModelLoaderRegistry multiFactory) {
            return new UriModelLoader(multiFactory.getLoader(UrlCacheKey.class, InputStream.class));
        }
    }

    public ModelLoader.LoadData loadDataForUri(Uri uri, int width, int height, LoadOptions options) {
        return delegate.buildLoadData(new UrlCacheKey(uri.toString()), width, height, options);
    }

    public boolean isSupportedUri(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }
}
