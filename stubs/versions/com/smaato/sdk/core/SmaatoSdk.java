// Stand-in for the Smaato SDK: its version only (read by SdkVersionCollector).
package com.smaato.sdk.core;

public class SmaatoSdk {
    /**
     * A fixed string here, while Smaato reports the version actually present.
     */
    public static String getVersion() { return "22.7.0"; }
}
