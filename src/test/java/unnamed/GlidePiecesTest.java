/*
 * Exercises the image-loading pieces through their public calls. Model loaders are appended to a
 * registry keyed by model class and data class and looked up by model or by class pair. A Uri
 * loader is itself built through the registry and hands its work to the loader registered for
 * UrlCacheKey. Header parsers run in order over one stream, sample strategies turn source and
 * target sizes into scale factors, and a RequestBuilder starts requests into a target through a
 * RequestManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import androidx.core.util.Pools;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParsers;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlidePiecesTest {

  /** Handles string models with a given prefix. */
  private static final class PrefixLoader implements ModelLoader<Object, Object> {
    private final String prefix;

    PrefixLoader(String prefix) {
      this.prefix = prefix;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, LoadOptions options) {
      return ObjectModelLoader.getInstance().buildLoadData(model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
      return model.toString().startsWith(prefix);
    }
  }

  /**
   * The factory ignores the registry it is given and always returns the same loader instance, so
   * the registry's answers can be compared with the loaders created in the test.
   */
  private static ModelLoaderFactory factoryOf(final ModelLoader loader) {
    return registry -> loader;
  }

  @Test
  public void registryReturnsTheLoadersThatHandleTheModelAndTheirDataClasses() {
    // Lookups by model return only loaders appended for the model's class whose handles accepts
    // that model.
    CachingModelLoaderRegistry registry = new CachingModelLoaderRegistry(new Pools.SimplePool<>(10));
    PrefixLoader http = new PrefixLoader("http");
    PrefixLoader file = new PrefixLoader("file");
    PrefixLoader any = new PrefixLoader("");
    registry.append(String.class, InputStream.class, factoryOf(http));
    registry.append(String.class, ByteBuffer.class, factoryOf(file));
    registry.append(Integer.class, InputStream.class, factoryOf(any));

    assertEquals(Collections.singletonList(http), registry.getCompatibleLoaders("http://host/a.png"));
    assertEquals(Collections.singletonList(file), registry.getCompatibleLoaders("file:/a.png"));
    assertTrue(registry.getCompatibleLoaders("ftp://host/a.png").isEmpty());
    assertEquals(Collections.singletonList(any), registry.getCompatibleLoaders(7));
    assertEquals(Arrays.asList(InputStream.class, ByteBuffer.class), registry.getDataClasses(String.class));

    // A loader appended later is seen although the String loaders were already cached.
    PrefixLoader ftp = new PrefixLoader("ftp");
    registry.append(String.class, InputStream.class, factoryOf(ftp));
    assertEquals(Collections.singletonList(ftp), registry.getCompatibleLoaders("ftp://host/a.png"));
  }

  @Test
  public void uriLoaderIsBuiltThroughTheRegistryAndLoadsHttpUrisByTheirUrlKey() throws Exception {
    ModelLoaderRegistry registry = new ModelLoaderRegistry(new Pools.SimplePool(10));
    // Every model handed to the UrlCacheKey loader is recorded here, so the test can read back
    // what UriLoader passed on.
    final List<Object> urlModels = new ArrayList<>();
    registry.append(UrlCacheKey.class, InputStream.class, factoryOf(new ModelLoader() {
      @Override
      public LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        urlModels.add(model);
        return ObjectModelLoader.getInstance().buildLoadData(model, width, height, options);
      }

      @Override
      public boolean handles(Object model) {
        // Because this delegate accepts everything, the false answer for a content Uri below can
        // only come from UriLoader's own check.
        return true;
      }
    }));
    // UriLoader.Factory builds its loader through the registry, which is how it reaches the
    // UrlCacheKey loader appended above.
    registry.append(Uri.class, InputStream.class, new UriLoader.Factory());

    ModelLoader loader = registry.getLoader(Uri.class, InputStream.class);
    assertTrue(loader instanceof UriLoader);
    assertTrue(loader.handles(Uri.parse("https://host/a.png")));
    assertTrue(loader.handles(Uri.parse("http://host/a.png")));
    // Only http and https Uris are handled; a content Uri is refused.
    assertFalse(loader.handles(Uri.parse("content://media/external/images/1")));

    // The full Uri string, query included, becomes the UrlCacheKey passed on. The source key
    // equals an ObjectKey over a fresh UrlCacheKey of the same text, so keys with equal URL text
    // compare equal.
    ModelLoader.LoadData data = loader.buildLoadData(Uri.parse("https://host/a.png?w=1"), 10, 10, new LoadOptions());
    UrlCacheKey key = (UrlCacheKey) urlModels.get(0);
    assertEquals("https://host/a.png?w=1", key.getStringUrl());
    assertEquals("https://host/a.png?w=1", key.toURL().toString());
    assertEquals(new ObjectKey(new UrlCacheKey("https://host/a.png?w=1")), data.sourceKey);
  }

  @Test
  public void registryCombinesSeveralLoadersForOnePairAndRejectsAPairWithNone() {
    ModelLoaderRegistry registry = new ModelLoaderRegistry(new Pools.SimplePool(10));
    PrefixLoader http = new PrefixLoader("http");
    PrefixLoader file = new PrefixLoader("file");
    registry.append(String.class, InputStream.class, factoryOf(http));
    // With one loader for the pair, that loader itself is returned, not a wrapper.
    assertSame(http, registry.getLoader(String.class, InputStream.class));

    registry.append(String.class, InputStream.class, factoryOf(file));
    ModelLoader both = registry.getLoader(String.class, InputStream.class);
    assertTrue(both instanceof MultiModelLoader);
    assertTrue(both.handles("file:/a"));
    assertFalse(both.handles("ftp://a"));

    try {
      // No loader was appended for File to InputStream, so the lookup throws instead of returning
      // null.
      registry.getLoader(File.class, InputStream.class);
      fail();
    } catch (Registry.NoModelLoaderAvailableException expected) {
    }
  }

  @Test
  public void modelCacheKeepsValuesPerModelAndSizeAndDropsTheLeastRecentlyUsed() {
    // Capacity 2 counts entries, and each entry is keyed by model, width and height together.
    KeyedLruCache cache = new KeyedLruCache(2);
    cache.put("a", 10, 10, "a10");
    cache.put("a", 20, 20, "a20");
    assertEquals("a10", cache.get("a", 10, 10));
    assertEquals("a20", cache.get("a", 20, 20));
    // Same model, but 10 by 20 matches neither stored size.
    assertNull(cache.get("a", 10, 20));

    // Trace: a10 and then a20 were read, so a10 is least recently used. Putting b10 makes three
    // entries and evicts a10, leaving a20 and b10.
    cache.put("b", 10, 10, "b10");
    assertNull(cache.get("a", 10, 10));
    assertEquals("a20", cache.get("a", 20, 20));
    assertEquals("b10", cache.get("b", 10, 10));
  }

  /** Reads the given number of bytes, then answers with the last byte read, or -1 when told to. */
  private static ImageHeaderParser parser(final int bytesToRead, final boolean answer) {
    return new ImageHeaderParser() {
      @Override
      public ImageType getType(InputStream is) throws IOException {
        int last = -1;
        for (int i = 0; i < bytesToRead; i++) {
          last = is.read();
        }
        // GIF needs both the answer flag and a last byte of 'G', so a parser that reads past the
        // 'G' reports UNKNOWN.
        return answer && last == 'G' ? ImageType.GIF : ImageType.UNKNOWN;
      }

      @Override
      public ImageType getType(ByteBuffer byteBuffer) {
        return answer ? ImageType.PNG : ImageType.UNKNOWN;
      }

      @Override
      public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
        int last = -1;
        for (int i = 0; i < bytesToRead; i++) {
          last = is.read();
        }
        // Returning the last byte read shows which position in the stream this parser reached.
        return answer ? last : -1;
      }

      @Override
      public int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
        return -1;
      }
    };
  }

  /**
   * Reporting no mark support means the helper cannot rely on the stream's own mark and reset to
   * rewind between parsers.
   */
  private static InputStream unmarkable(byte[] bytes) {
    return new FilterInputStream(new ByteArrayInputStream(bytes)) {
      @Override
      public boolean markSupported() {
        return false;
      }
    };
  }

  @Test
  public void headerParsersEachReadFromTheStartAndTheFirstAnswerWins() throws IOException {
    ArrayPool pool = new LruArrayPool(64 * 1024);
    List<ImageHeaderParser> parsers = Arrays.asList(parser(3, false), parser(1, true), parser(2, true));
    // Trace: the first parser reads 6, 7, 8 and answers -1. The stream is rewound, so the second
    // reads 6 and returns it, and that answer ends the search.
    assertEquals(6, ImageHeaderParsers.getOrientation(parsers, unmarkable(new byte[] {6, 7, 8, 9}), pool));
    // A single parser that never answers gives -1, and a null stream gives -1 as well.
    assertEquals(-1, ImageHeaderParsers.getOrientation(Arrays.asList(parser(3, false)), unmarkable(new byte[] {6, 7}), pool));
    assertEquals(-1, ImageHeaderParsers.getOrientation(parsers, null, pool));

    // The first parser reads 'G' and 'I' and answers UNKNOWN; the second starts again at 'G' and
    // answers GIF.
    assertEquals(ImageHeaderParser.ImageType.GIF,
        ImageHeaderParsers.getType(Arrays.asList(parser(2, false), parser(1, true)), unmarkable(new byte[] {'G', 'I'}), pool));
    // A lone parser reading two bytes ends on 'I', so its answer is UNKNOWN.
    assertEquals(ImageHeaderParser.ImageType.UNKNOWN,
        ImageHeaderParsers.getType(Arrays.asList(parser(2, true)), unmarkable(new byte[] {'G', 'I'}), pool));
    // The ByteBuffer overload also walks the list until a parser answers: UNKNOWN from the first,
    // PNG from the second.
    assertEquals(ImageHeaderParser.ImageType.PNG,
        ImageHeaderParsers.getType(Arrays.asList(parser(0, false), parser(0, true)), ByteBuffer.allocate(1)));
    assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParsers.getType(parsers, null));
  }

  @Test
  public void sampleStrategiesScaleBySideRatiosAndPowersOfTwo() {
    // Arguments are source width, source height, target width and target height. Here the side
    // ratios are 500/1000 = 0.5 and 100/400 = 0.25, and centerOutside takes the larger, 0.5, so
    // the target is covered.
    assertEquals(0.5f, SampleStrategy.centerOutside.getScaleFactor(1000, 400, 500, 100), 0f);
    // fitCenter takes the smaller ratio, 0.25. For 100x100 into 200x300, the ratios 2 and 3 give
    // 2, so it scales up.
    assertEquals(0.25f, SampleStrategy.fitCenter.getScaleFactor(1000, 400, 500, 100), 0f);
    assertEquals(2f, SampleStrategy.fitCenter.getScaleFactor(100, 100, 200, 300), 0f);
    // centerInside gives 1 where fitCenter would upscale to 2, and the same 0.25 when shrinking.
    assertEquals(1f, SampleStrategy.centerInside.getScaleFactor(100, 100, 200, 300), 0f);
    assertEquals(0.25f, SampleStrategy.centerInside.getScaleFactor(1000, 400, 500, 100), 0f);
    assertEquals(1f, SampleStrategy.noDownscale.getScaleFactor(1000, 400, 500, 100), 0f);
    // The smallest power-of-two reduction that fits inside the target.
    assertEquals(0.25f, SampleStrategy.atMost.getScaleFactor(1000, 1000, 300, 300), 0f);
    // Trace for 1000 into 300: halving gives 500, still over 300, so it halves again to 250,
    // giving 0.25. 500 into 300 needs one halving, giving 0.5.
    assertEquals(0.5f, SampleStrategy.atMost.getScaleFactor(500, 500, 300, 300), 0f);
    assertEquals(SampleStrategy.SampleMode.MEMORY, SampleStrategy.atMost.getSampleMode(500, 500, 300, 300));
    // The largest power-of-two reduction that still covers the target.
    assertEquals(0.5f, SampleStrategy.atLeast.getScaleFactor(1000, 1000, 300, 300), 0f);
    // Trace for 1000 into 300: halving to 500 still covers 300, while halving again to 250 would
    // not, so the result is 0.5. A 200 source already falls short of 300 and stays at 1, with no
    // upscaling.
    assertEquals(1f, SampleStrategy.atLeast.getScaleFactor(200, 200, 300, 300), 0f);
    assertEquals(SampleStrategy.SampleMode.QUALITY, SampleStrategy.atLeast.getSampleMode(200, 200, 300, 300));
    // The default strategy is the centerOutside instance itself, and the option key's default
    // returns it.
    assertSame(SampleStrategy.centerOutside, SampleStrategy.defaultStrategy);
    assertEquals(SampleStrategy.defaultStrategy, SampleStrategy.strategyKey.getDefaultValue());
  }

  /**
   * Keeps whatever request the builder sets, so the test can read back which request is running in
   * this target.
   */
  private static final class HoldingTarget implements LoadTarget {
    LoadRequest request;

    @Override
    public LoadRequest getRequest() {
      return request;
    }

    @Override
    public void setRequest(LoadRequest request) {
      this.request = request;
    }
  }

  @Test
  public void requestBuilderNeedsAModelAndStartsOneRequestPerTargetWithTheDefaultListeners() {
    RequestListener defaultListener = new RequestListener() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
      }

      @Override
      public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
          boolean isFirstResource) {
        return false;
      }
    };
    RequestManager manager = new RequestManager(new QueryBuilder(), Collections.singletonList(defaultListener));
    ImageLoader imageLoader = new ImageLoader(new LoadContext(new Object()));
    HoldingTarget target = new HoldingTarget();

    RequestBuilder builder = new RequestBuilder(imageLoader, manager, Object.class, RuntimeEnvironment.getApplication());
    // A builder with no model yet refuses to start a request.
    try {
      builder.into(target);
      fail();
    } catch (IllegalArgumentException expected) {
    }

    builder.load("https://host/a.png").into(target);
    RequestFactory.Recorded first = (RequestFactory.Recorded) target.getRequest();
    // into started the request and gave it the model along with the manager's default listeners.
    assertTrue(first.isRunning());
    assertEquals("https://host/a.png", first.model);
    assertEquals(Collections.singletonList(defaultListener), first.requestListeners);

    // An equivalent request into the same target keeps the running one.
    builder.clone().into(target);
    assertSame(first, target.getRequest());

    // Another model replaces it; the old request is cleared.
    builder.load("https://host/b.png").into(target);
    assertFalse(first.isRunning());
    assertEquals("https://host/b.png", ((RequestFactory.Recorded) target.getRequest()).model);

    // A listener added to a clone stays off the original.
    builder.clone().addListener(defaultListener);
    HoldingTarget other = new HoldingTarget();
    builder.into(other);
    assertEquals(Collections.singletonList(defaultListener), ((RequestFactory.Recorded) other.getRequest()).requestListeners);
  }
}
