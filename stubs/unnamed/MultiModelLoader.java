// Stands in for Glide's package-private MultiModelLoader: one loader over several. It handles a
// model when any of them does, and loads through the first that gives load data for it.
package unnamed;

import androidx.core.util.Pools;

import java.util.List;

public class MultiModelLoader implements ModelLoader {
  private final List<ModelLoader> loaders;
  private final Pools.Pool pool;

  public MultiModelLoader(List loaders, Pools.Pool pool) {
    this.loaders = loaders;
    this.pool = pool;
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
    // Only the first match is used here, while Glide chains the fetchers of all matches and tries
    // each in turn.
    for (ModelLoader loader : loaders) {
      if (loader.handles(model)) {
        LoadData data = loader.buildLoadData(model, width, height, options);
        if (data != null) {
          return data;
        }
      }
    }
    return null;
  }

  @Override
  public boolean handles(Object model) {
    for (ModelLoader loader : loaders) {
      if (loader.handles(model)) {
        return true;
      }
    }
    return false;
  }
}
