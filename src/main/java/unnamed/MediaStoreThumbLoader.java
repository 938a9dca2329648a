package unnamed;

import android.content.Context;
import android.net.Uri;

public class MediaStoreThumbLoader implements ModelLoader {

   private final Context context;

   public MediaStoreThumbLoader(Context context) {
      this.context = context.getApplicationContext();
   }

   @Override
   public ModelLoader.LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
      return buildUriLoadData((Uri) model, width, height, options);
   }

   @Override
   public boolean handles(Object model) {
      return handlesUri((Uri) model);
   }

   public ModelLoader.LoadData buildUriLoadData(Uri uri, int width, int height, LoadOptions options) {
      if (MediaStoreUris.isThumbnailSize(width, height)) {
         return new ModelLoader.LoadData(new ModelWrapper(uri), ThumbnailFetchers.forUri(this.context, uri));
      }
      return null;
   }

   public boolean handlesUri(Uri uri) {
      return MediaStoreUris.isMediaStoreUri(uri);
   }

   public static class Factory implements ModelLoaderFactory {

      private final Context context;

      public Factory(Context context) {
         this.context = context;
      }

      @Override
      public ModelLoader build(ModelLoaderRegistry registry) {
         return new MediaStoreThumbLoader(this.context);
      }
   }
}
