// Stand-in for the Unity Ads SDK: its version only (read by SdkVersionCollector).
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() { return "4.12.5"; }
}
