/*
 * Passes a frame width, height and maximum frame rate to the platform's video performance point
 * constructor.
 */
package unnamed;

import android.media.MediaCodecInfo;

public abstract class PerformancePointFactory {
  public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(
      int width,
      int height,
      int maxFrameRate) {
    return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, maxFrameRate);
  }

}
