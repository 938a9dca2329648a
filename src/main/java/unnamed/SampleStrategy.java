/*
 * Defines downsampling strategies. Given source and target dimensions, each strategy returns a
 * scale factor and whether to favor memory or quality. Six shared instances exist, and
 * centerOutside serves as the default, both as defaultStrategy and as the default of the option
 * registered under strategyKey. centerInside reuses fitCenter's computation. Only atMost reports
 * MEMORY.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class SampleStrategy {
    public enum SampleMode {
        MEMORY, QUALITY
    }

    public static final SampleStrategy fitCenter = new FitCenterStrategy();
    public static final SampleStrategy centerOutside = new CenterOutsideStrategy();
    public static final SampleStrategy atLeast = new AtLeastStrategy();
    public static final SampleStrategy atMost = new AtMostStrategy();
    public static final SampleStrategy centerInside = new CenterInsideStrategy();
    public static final SampleStrategy noDownscale = new NoDownscaleStrategy();
    public static final SampleStrategy defaultStrategy = centerOutside;
    public static final Option strategyKey = Option.memory(
            "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy",
            defaultStrategy
    );

    public abstract SampleMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);
    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

    private static class CenterOutsideStrategy extends SampleStrategy {
        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Takes the larger ratio so that the result covers the target. Example: 400x200 into
            // 100x100 gives max(0.25, 0.5) = 0.5, which yields 200x100.
            return Math.max(targetWidth / (float) sourceWidth, targetHeight / (float) sourceHeight);
        }
    }

    private static class FitCenterStrategy extends SampleStrategy {
        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Takes the smaller ratio so that the result fits inside the target. Example: 400x200
            // into 100x100 gives 0.25, which yields 100x50.
            return Math.min(targetWidth / (float) sourceWidth, targetHeight / (float) sourceHeight);
        }
    }

    private static class AtLeastStrategy extends SampleStrategy {
        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Integer division, rounded down to a power of two. Example: 400x200 into 100x100
            // gives min(2, 4) = 2, so the factor is 0.5, and a factor of 3 also gives 0.5. A
            // source smaller than the target gives 0, and the factor stays 1.0 with no upscaling.
            int factor = Math.min(sourceHeight / targetHeight, sourceWidth / targetWidth);
            return factor == 0 ? 1.0f : 1.0f / Integer.highestOneBit(factor);
        }
    }

    private static class AtMostStrategy extends SampleStrategy {
        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.MEMORY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Rounds the larger ratio up and then moves to the next power of two at or above it.
            // Example: 400x200 into 150x150 gives ceil(2.67) = 3, then highestOneBit gives 2;
            // since 2 < 3 it doubles to 4 and returns 0.25, which yields 100x50 and stays within
            // the target.
            int maxIntegerFactor = (int) Math.ceil(Math.max(
                    (float) sourceHeight / targetHeight,
                    (float) sourceWidth / targetWidth
            ));
            // A ratio of 0 makes highestOneBit return 0, and the floor of 1 then keeps the divisor
            // valid, giving 1.0.
            int lowerPow2 = Math.max(1, Integer.highestOneBit(maxIntegerFactor));
            return 1.0f / (lowerPow2 << (lowerPow2 >= maxIntegerFactor ? 0 : 1));
        }
    }

    private static class CenterInsideStrategy extends SampleStrategy {
        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Caps fitCenter's factor at 1 so small images are never enlarged. Example: 50x50 into
            // 100x100 gives 2.0 from fitCenter, which is capped to 1.0.
            float downsampleRatio = fitCenter.getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight);
            return Math.min(1.0f, downsampleRatio);
        }
    }

    private static class NoDownscaleStrategy extends SampleStrategy {
        @Override
        public SampleMode getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            // Keeps the source size whatever the target is.
            return 1.0f;
        }
    }
}
