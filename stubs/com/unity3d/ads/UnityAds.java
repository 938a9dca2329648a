// Stand-in for the Unity Ads SDK: only its version is asked for.
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {
    }

    /**
     * A fixed text; Unity Ads returns its SDK version.
     */
    public static String getVersion() {
        return "stand-in";
    }
}
