// Stand-in for the LoopMe SDK: its version only (read by SdkVersionCollector).
package com.loopme;

public class LoopMeSdk {
    public static String getVersion() { return "9.0.6"; }
}
