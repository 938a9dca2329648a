// Stand-in for AppLovin MAX: AppLovinSdkSettings; records the extra parameters set.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    public final Map<String, String> extraParameters = new HashMap<>();

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }
}
