// Stand-in for AppLovin MAX: AppLovinSdk (instance, settings, version). Plain: no network.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static final String VERSION = "13.0.0";
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static AppLovinSdk getInstance(Context context) { return INSTANCE; }

    public AppLovinSdkSettings getSettings() { return settings; }
}
