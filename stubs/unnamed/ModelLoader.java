// Stands in for Glide's ModelLoader (the real one takes Glide's Options): turns a model
// into a key and a Glide DataFetcher for its data.
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;

public interface ModelLoader<Model, Data> {
  LoadData<Data> buildLoadData(Model model, int width, int height, LoadOptions options);

  boolean handles(Model model);

  /**
   * Carries no alternate keys, unlike Glide's LoadData, which keeps a list.
   */
  class LoadData<Data> {
    public final Key sourceKey;
    public final DataFetcher<Data> fetcher;

    public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
      this.sourceKey = Preconditions.checkNotNull(sourceKey);
      this.fetcher = Preconditions.checkNotNull(fetcher);
    }
  }
}
