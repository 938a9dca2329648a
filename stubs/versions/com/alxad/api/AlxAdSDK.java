// Stand-in for the Algorix SDK: its version only (read by SdkVersionCollector).
package com.alxad.api;

public class AlxAdSDK {
    public static String getNetWorkVersion() { return "3.8.0"; }
}
