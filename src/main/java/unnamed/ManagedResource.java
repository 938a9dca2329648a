package unnamed;

import java.io.Closeable;

/**
 * A closeable holder of a resource value.
 */
public interface ManagedResource extends Closeable{
  Object getResource();
  void dispose();

  void setResource(Object resource);

  abstract class ResourceHelper {
    public static void releaseResource(ManagedResource instance) {
      instance.dispose();
    }
  }
}
