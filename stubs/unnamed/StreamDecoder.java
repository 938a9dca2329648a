// Stands in for Glide's Downsampler as the buffer decoder piece calls it (decode a stream, say
// whether a buffer is handled).
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface StreamDecoder {
  DecodedResource decode(InputStream source, int width, int height, LoadOptions options) throws IOException;

  boolean handles(ByteBuffer source);
}
