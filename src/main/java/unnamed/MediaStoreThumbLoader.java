/*
 * A Glide model loader that serves thumbnails for MediaStore URIs through ThumbFetcher and
 * declines other sizes and URIs. Its Factory builds one loader per build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.signature.ObjectKey;

public class MediaStoreThumbLoader implements ModelLoader {

   private final Context context;

   public MediaStoreThumbLoader(Context context) {
      // Keeps the application context, so the loader does not hold on to an Activity.
      this.context = context.getApplicationContext();
   }

   @Override
   public ModelLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
      // The model is cast to Uri without a check, so a non-Uri model throws ClassCastException.
      return buildUriLoadData((Uri) model, width, height, options);
   }

   @Override
   public boolean handles(Object model) {
      return handlesUri((Uri) model);
   }

   public ModelLoader.LoadData buildUriLoadData(Uri uri, int width, int height, LoadOptions options) {
      // Only thumbnail-sized requests are served; for any other size null means this loader gives
      // no data.
      if (MediaStoreUtil.isThumbnailSize(width, height)) {
         return new ModelLoader.LoadData(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri));
      }
      return null;
   }

   public boolean handlesUri(Uri uri) {
      return MediaStoreUtil.isMediaStoreUri(uri);
   }

   public static class Factory implements ModelLoaderFactory {

      private final Context context;

      /**
       * Stores the context as given; the loader built from it switches to the application context.
       */
      public Factory(Context context) {
         this.context = context;
      }

      @Override
      public ModelLoader build(ModelLoaderRegistry registry) {
         return new MediaStoreThumbLoader(this.context);
      }
   }
}
