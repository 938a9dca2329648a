// Stands in for Glide's Util.isValidDimensions under the name the request builder calls.
package unnamed;

import com.bumptech.glide.util.Util;

public final class SizeUtil {
  private SizeUtil() {}

  public static boolean areValidDimensions(int width, int height) {
    return Util.isValidDimensions(width, height);
  }
}
