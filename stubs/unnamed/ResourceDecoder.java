// Stands in for Glide's ResourceDecoder (the real one takes Glide's Options) as the file decoder
// piece implements it.
package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * Unlike Glide's, neither method here declares IOException.
 */
public interface ResourceDecoder {
  boolean handles(Object source, LoadOptions options);

  Resource decode(Object source, int width, int height, LoadOptions options);
}
