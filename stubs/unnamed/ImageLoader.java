// Stands in for the Glide singleton as the request builder reads it: hands out its context.
package unnamed;

public class ImageLoader {
  private final LoadContext loadContext;

  public ImageLoader(LoadContext loadContext) {
    this.loadContext = loadContext;
  }

  public LoadContext getLoadContext() {
    return loadContext;
  }
}
