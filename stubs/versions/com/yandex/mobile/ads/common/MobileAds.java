// Stand-in for the Yandex Mobile Ads SDK: its version only (read by SdkVersionCollector).
package com.yandex.mobile.ads.common;

public class MobileAds {
    /**
     * A fixed string here, while the SDK reports the version actually present.
     */
    public static String getLibraryVersion() { return "7.8.0"; }
}
