// Stands in for Glide's ResourceDecoder (the real one takes Glide's Options) as the buffer decoder
// piece implements it.
package unnamed;

import java.io.IOException;

public interface SourceDecoder {
  DecodedResource decode(Object source, int width, int height, LoadOptions options) throws IOException;

  /**
   * Unlike Glide's, handles here declares no IOException.
   */
  boolean handles(Object source, LoadOptions options);
}
