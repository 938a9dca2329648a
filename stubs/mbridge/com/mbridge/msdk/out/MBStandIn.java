// Stand-in for the Mintegral (MBridge) SDK (not an SDK class): the record of what the code asked of the MBridge stand-ins, their
// switches, and the main-looper posting of callbacks.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class MBStandIn {
    /** What the code asked ("init:<appId>", "bid:<unit>", "load:<unit>", "show:<unit>", "win", "loss"...). */
    public static final List<String> calls = new ArrayList<>();
    /** Bid price (eCPM) of the placeholder responses. */
    public static String price = "1.5";
    /** When set, a show also clicks the ad. */
    public static boolean clickOnShow;
    /** Init outcome: null succeeds, "hang" never calls back, other text fails with that message. */
    public static String initFailure;
    static boolean initialized;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Why a request cannot load, or null when it can. */
    public static String loadError(String unitId) {
        if (!initialized) return "sdk not initialized";
        if (unitId == null || unitId.isEmpty()) return "empty unit id";
        return null;
    }
}
