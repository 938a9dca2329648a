// Stands in for Glide's ThumbFetcher factory under the name the loader piece calls; delegates to it.
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import java.io.InputStream;

public final class ThumbnailFetchers {
  private ThumbnailFetchers() {}

  public static DataFetcher<InputStream> forUri(Context context, Uri uri) {
    return ThumbFetcher.buildImageFetcher(context, uri);
  }
}
