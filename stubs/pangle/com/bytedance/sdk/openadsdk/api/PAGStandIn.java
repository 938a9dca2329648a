// Stand-in for the Pangle (PAG) SDK (not an SDK class): the record of what the code asked of the Pangle stand-ins, their
// switches, and the common load/show behaviour (callbacks posted to the main looper).
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class PAGStandIn {
    /** What the code asked ("init:<appId>", "load:<slot>", "show:<slot>", "win:<price>", "loss:<price>"). */
    public static final List<String> calls = new ArrayList<>();
    /** Price (eCPM) the placeholder ads bid. */
    public static double price = 2.0;
    /** When set, a show also clicks the ad. */
    public static boolean clickOnShow;
    /** Init outcome: 0 succeeds, -1 never calls back, other codes fail with that code. */
    public static int initResult;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Loads a placeholder: fails on an empty slot id or before the SDK is initialised. */
    public static <T> void load(String slotId, PAGLoadListener<T> listener, T ad) {
        calls.add("load:" + slotId);
        post(() -> {
            if (!com.bytedance.sdk.openadsdk.api.init.PAGSdk.isInitSuccess()) listener.onError(-1, "sdk not initialized");
            else if (slotId == null || slotId.isEmpty()) listener.onError(40006, "empty slot id");
            else listener.onAdLoaded(ad);
        });
    }
}
