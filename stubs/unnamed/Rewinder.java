// Stands in for Glide's DataRewinder (there rewindAndGet and cleanup): hands out its stream from
// the start again.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface Rewinder {
  InputStream getStream() throws IOException;

  void release();

  interface Factory {
    Rewinder build(Object data);

    Class getDataClass();
  }
}
