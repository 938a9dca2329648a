// Stand-in for the DT Exchange (Inneractive) SDK: its version only (read by SdkVersionCollector).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    /**
     * A fixed string here, while the SDK reports the version actually present.
     */
    public static String getVersion() { return "8.3.3"; }
}
