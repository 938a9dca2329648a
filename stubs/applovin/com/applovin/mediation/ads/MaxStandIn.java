// Stand-in for AppLovin MAX (not an SDK class): the common load/show behaviour of the MAX ad stand-ins and the record
// of what they were asked. A load fails on an empty ad unit id, else calls back loaded with a
// placeholder MaxAd; a show calls back displayed, revenue paid, clicked (when asked), rewarded
// (rewarded ads), then hidden. Callbacks are posted to the main looper, as the SDK does.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaxStandIn {
    /** What the code asked, in order ("load:<unit>", "show:<unit>", "extra:<key>"...). */
    public static final List<String> calls = new ArrayList<>();
    /** Revenue (USD per impression) of the placeholder ads. */
    public static double revenue = 0.002;
    /** When set, a show also clicks the ad. */
    public static boolean clickOnShow;

    final String adUnitId;
    final boolean rewarded;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    final Map<String, Object> extras = new HashMap<>();
    MaxAd ad;

    MaxStandIn(String adUnitId, boolean rewarded) {
        this.adUnitId = adUnitId;
        this.rewarded = rewarded;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    void extra(String key, Object value) {
        calls.add("extra:" + key);
        extras.put(key, value);
    }

    void load() {
        calls.add("load:" + adUnitId);
        post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5603, "empty ad unit id"));
                return;
            }
            ad = new MaxAd(adUnitId, revenue);
            listener.onAdLoaded(ad);
        });
    }

    boolean isReady() { return ad != null; }

    void show(String placement, boolean hides) {
        calls.add("show:" + adUnitId + (placement == null ? "" : ":" + placement));
        final MaxAd shown = ad;
        post(() -> {
            if (listener == null) return;
            if (shown == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, 0), new MaxError(-23, "not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(shown);
            if (clickOnShow) listener.onAdClicked(shown);
            if (rewarded && listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxReward(1, "coins"));
            }
            if (hides) listener.onAdHidden(shown);
        });
        if (hides) ad = null;
    }

    void destroy() {
        calls.add("destroy:" + adUnitId);
        listener = null;
        ad = null;
    }
}
