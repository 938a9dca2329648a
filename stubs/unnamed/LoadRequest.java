// Stands in for Glide's Request: a load that can be started, cleared and compared.
package unnamed;

public interface LoadRequest {
  void begin();

  void clear();

  boolean isRunning();

  boolean isComplete();

  boolean isEquivalentTo(LoadRequest other);

  void recycle();
}
