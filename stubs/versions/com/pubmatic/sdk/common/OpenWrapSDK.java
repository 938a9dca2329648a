// Stand-in for the PubMatic OpenWrap SDK: its version only (read by SdkVersionCollector).
package com.pubmatic.sdk.common;

public class OpenWrapSDK {
    /**
     * A fixed string here, while OpenWrap reports the version actually present.
     */
    public static String getVersion() { return "4.2.0"; }
}
