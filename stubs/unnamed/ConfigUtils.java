// Stands in for two Coil helpers: the night-mode part of a Configuration (keys of resource Uris)
// and closeQuietly.
package unnamed;

import android.content.res.Configuration;

import java.io.Closeable;

public final class ConfigUtils {
  private ConfigUtils() {}

  public static int configKey(Configuration configuration) {
    return configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
  }

  public static void close(Closeable closeable) {
    try {
      closeable.close();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception ignored) {
    }
  }
}
