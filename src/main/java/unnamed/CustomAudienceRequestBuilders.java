/*
 * Static factory returning a new, empty Android JoinCustomAudienceRequest.Builder for callers to
 * fill in.
 */
package unnamed;

import android.adservices.customaudience.JoinCustomAudienceRequest;

public abstract class CustomAudienceRequestBuilders {
    public static JoinCustomAudienceRequest.Builder newBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }
}
