// Stand-in for the InMobi SDK: its version only (read by SdkVersionCollector).
package com.inmobi.sdk;

public class InMobiSdk {
    /**
     * A fixed string here, while InMobi reports the version actually present.
     */
    public static String getVersion() { return "10.7.8"; }
}
