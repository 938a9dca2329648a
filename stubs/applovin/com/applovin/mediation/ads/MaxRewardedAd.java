// Stand-in for AppLovin MAX: MaxRewardedAd, one instance per ad unit (see MaxStandIn for the behaviour).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private final MaxStandIn ad;

    private MaxRewardedAd(String adUnitId) { ad = new MaxStandIn(adUnitId, true); }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd a = INSTANCES.get(adUnitId);
        if (a == null) {
            a = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, a);
        }
        return a;
    }

    public void setListener(MaxRewardedAdListener listener) { ad.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { ad.extra(key, value); }

    /**
     * Local extras share one map and one "extra:" record with server extras here, unlike MAX,
     * which keeps the two kinds apart.
     */
    public void setLocalExtraParameter(String key, Object value) { ad.extra(key, value); }

    public void loadAd() { ad.load(); }

    public boolean isReady() { return ad.isReady(); }

    public void showAd() { ad.show(null, true); }

    public void showAd(String placement) { ad.show(placement, true); }

    public void destroy() {
        ad.destroy();
        INSTANCES.remove(ad.adUnitId);
    }
}
