// Stand-in for the Chartboost SDK: its version only (read by SdkVersionCollector).
package com.chartboost.sdk;

public class Chartboost {
    /**
     * A fixed string here, while Chartboost reports the version actually present.
     */
    public static String getSDKVersion() { return "9.8.0"; }
}
