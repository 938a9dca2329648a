package unnamed;

import android.media.metrics.PlaybackMetrics;

/**
 * Factory for creating {@link PlaybackMetrics} objects.
 */
public abstract class PlaybackMetricsFactory {

    /**
     * Creates a new {@link PlaybackMetrics.Builder} for building a {@link PlaybackMetrics}.
     *
     * @return a new {@link PlaybackMetrics.Builder}
     */
    public static PlaybackMetrics.Builder newBuilder() {
        return new PlaybackMetrics.Builder();
    }

}
