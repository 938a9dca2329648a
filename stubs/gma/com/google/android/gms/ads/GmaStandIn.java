// Stand-in for Google Mobile Ads (not an SDK class): the record of what the code asked of the Google Mobile Ads
// stand-ins, their switches, and the posting of callbacks to the main looper as the SDK does.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class GmaStandIn {
    /** What the code asked, in order ("init", "load:<unit>", "show:<unit>"...). */
    public static final List<String> calls = new ArrayList<>();
    /** Paid value of a shown placeholder ad, in micros. */
    public static long valueMicros = 2000;
    /** When set, a show also clicks the ad. */
    public static boolean clickOnShow;
    /** When cleared, MobileAds.initialize never calls back (an init that hangs). */
    public static boolean initCompletes = true;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean invalidUnit(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty();
    }

    public static LoadAdError invalidUnitError() {
        return new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads");
    }

    /** A full-screen show: shown, impression, paid, clicked (when asked), reward, dismissed. */
    public static void show(String adUnitId, FullScreenContentCallback cb, OnPaidEventListener paid, Runnable reward) {
        calls.add("show:" + adUnitId);
        post(() -> {
            if (cb != null) cb.onAdShowedFullScreenContent();
            if (cb != null) cb.onAdImpression();
            if (paid != null) paid.onPaidEvent(new AdValue(valueMicros));
            if (clickOnShow && cb != null) cb.onAdClicked();
            if (reward != null) reward.run();
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
