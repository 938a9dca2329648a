package unnamed;

import android.adservices.topics.GetTopicsRequest;

/**
 * Factory for creating {@link GetTopicsRequest} objects.
 */
public abstract class TopicsRequestFactory {

    /**
     * Creates a new {@link GetTopicsRequest.Builder} for building a {@link GetTopicsRequest}.
     *
     * @return a new {@link GetTopicsRequest.Builder}
     */
    public static GetTopicsRequest.Builder newBuilder() {
        return new GetTopicsRequest.Builder();
    }

}
