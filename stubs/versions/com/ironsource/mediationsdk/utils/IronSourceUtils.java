// Stand-in for the ironSource SDK: its version only (read by SdkVersionCollector).
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    /**
     * A fixed string here, while ironSource reports the version actually present.
     */
    public static String getSDKVersion() { return "8.5.0"; }
}
