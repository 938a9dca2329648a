// Stand-in for the HyBid (Verve) SDK: its version only (read by SdkVersionCollector).
package net.pubnative.lite.sdk;

public class HyBid {
    /**
     * A fixed string here, while HyBid reports the version actually present.
     */
    public static String getSDKVersionInfo() { return "3.1.0"; }
}
