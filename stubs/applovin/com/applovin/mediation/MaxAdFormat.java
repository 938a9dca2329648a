// Stand-in for AppLovin MAX: MaxAdFormat (banner size).
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Only four formats here; the MAX SDK also defines LEADER, MREC and NATIVE.
 */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat(0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat(0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat(0, 0);
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int w, int h) { size = new AppLovinSdkUtils.Size(w, h); }

    public AppLovinSdkUtils.Size getSize() { return size; }
}
