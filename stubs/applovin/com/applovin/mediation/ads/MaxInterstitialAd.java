// Stand-in for AppLovin MAX: MaxInterstitialAd (see MaxStandIn for the behaviour).
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final MaxStandIn ad;

    public MaxInterstitialAd(String adUnitId, Context context) { ad = new MaxStandIn(adUnitId, false); }

    public void setListener(MaxAdListener listener) { ad.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { ad.extra(key, value); }

    /**
     * Local extras go into the same map as server extras here, unlike MAX, which keeps them apart.
     */
    public void setLocalExtraParameter(String key, Object value) { ad.extra(key, value); }

    public void loadAd() { ad.load(); }

    public boolean isReady() { return ad.isReady(); }

    public void showAd() { ad.show(null, true); }

    public void showAd(String placement) { ad.show(placement, true); }

    public void destroy() { ad.destroy(); }
}
