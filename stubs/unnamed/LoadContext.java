// Stands in for Glide's GlideContext as the request builder reads it: hands out the engine.
package unnamed;

public class LoadContext {
  private final Object engine;

  public LoadContext(Object engine) {
    this.engine = engine;
  }

  public Object getEngine() {
    return engine;
  }
}
