// Stand-in for the Amazon Publisher Services (DTB) SDK: AdRegistration (init with the app key, version).
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    static String appKey;

    public static AdRegistration getInstance(String appKey, Context context) {
        DTBAdRequest.calls.add("init:" + appKey);
        if (appKey != null && !appKey.isEmpty()) AdRegistration.appKey = appKey;
        return new AdRegistration();
    }

    public static boolean isInitialized() { return appKey != null; }

    public static String getVersion() { return "aps-android-9.10.0"; }
}
