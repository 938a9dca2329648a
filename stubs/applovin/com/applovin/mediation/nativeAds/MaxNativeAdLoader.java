// Stand-in for AppLovin MAX: MaxNativeAdLoader (extra parameters only).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only extra parameters; the SDK's loader also loads and renders native ads.
 */
public class MaxNativeAdLoader {
    public final Map<String, String> extraParameters = new HashMap<>();

    public MaxNativeAdLoader(String adUnitId, Context context) {}

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }
}
