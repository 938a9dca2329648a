package unnamed;

public abstract class SampleStrategy {
    public enum SampleMode {
        MEMORY, QUALITY
    }

    public static final SampleStrategy fitCenter = new FitInsideStrategy();
    public static final SampleStrategy centerOutside = new CenterOutsideStrategy();
    public static final SampleStrategy atMostCapped = new MinPowerOfTwoStrategy();
    public static final SampleStrategy atLeastScale = new PowerOfTwoStrategy();
    public static final SampleStrategy fitInside = new CappedUpscaleStrategy();
    public static final SampleStrategy noDownscale = new NoDownscaleStrategy();
    public static final SampleStrategy defaultStrategy = centerOutside;
    public static final DecodeOption strategyKey = DecodeOption.withDefault(
            "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy",
            defaultStrategy
    );

    public abstract SampleMode getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);
    public abstract float getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

    private static class CenterOutsideStrategy extends SampleStrategy {
        @Override
        public SampleMode getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return Math.max(targetWidth / (float) sourceWidth, targetHeight / (float) sourceHeight);
        }
    }

    private static class FitInsideStrategy extends SampleStrategy {
        @Override
        public SampleMode getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return Math.min(targetWidth / (float) sourceWidth, targetHeight / (float) sourceHeight);
        }
    }

    private static class MinPowerOfTwoStrategy extends SampleStrategy {
        @Override
        public SampleMode getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            int factor = Math.min(sourceHeight / targetHeight, sourceWidth / targetWidth);
            return factor == 0 ? 1.0f : 1.0f / Integer.highestOneBit(factor);
        }
    }

    private static class PowerOfTwoStrategy extends SampleStrategy {
        @Override
        public SampleMode getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.MEMORY;
        }

        @Override
        public float getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            int maxIntegerFactor = (int) Math.ceil(Math.max(
                    (float) sourceHeight / targetHeight,
                    (float) sourceWidth / targetWidth
            ));
            int lowerPow2 = Math.max(1, Integer.highestOneBit(maxIntegerFactor));
            return 1.0f / (lowerPow2 << (lowerPow2 >= maxIntegerFactor ? 0 : 1));
        }
    }

    private static class CappedUpscaleStrategy extends SampleStrategy {
        @Override
        public SampleMode getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            float downsampleRatio = fitCenter.getSampleMode(sourceWidth, sourceHeight, targetWidth, targetHeight);
            return Math.min(1.0f, downsampleRatio);
        }
    }

    private static class NoDownscaleStrategy extends SampleStrategy {
        @Override
        public SampleMode getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return SampleMode.QUALITY;
        }

        @Override
        public float getSampleMode(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
            return 1.0f;
        }
    }
}
