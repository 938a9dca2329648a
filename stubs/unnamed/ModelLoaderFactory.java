// Stands in for Glide's ModelLoaderFactory (the real one builds from a MultiModelLoaderFactory and
// has teardown).
package unnamed;

public interface ModelLoaderFactory<Model, Data> {
  ModelLoader<Model, Data> build(ModelLoaderRegistry registry);
}
