// Stand-in for the Bigo Ads SDK (not an SDK class): the record of what the code asked of the Bigo stand-ins, their
// switches, and the load/show behaviour shared by the ad classes (callbacks on the main looper).
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BigoStandIn {
    /** What the code asked ("init:<appId>", "load:<slot>", "show:<slot>", "win:<price>", "loss:<price>:<winner>"). */
    public static final List<String> calls = new ArrayList<>();
    /** Price (eCPM) the placeholder ads bid. */
    public static double price = 3.0;
    /** Prices of the ads of single slots; the others bid {@link #price}. */
    public static final java.util.Map<String, Double> prices = new java.util.HashMap<>();
    /** When set, a show also clicks the ad. */
    public static boolean clickOnShow;
    /** When cleared, initialize never calls back. */
    public static boolean initCompletes = true;
    /** The context the SDK was initialised with (views are made in it). */
    public static android.content.Context context;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void load(String slotId, AdLoadListener listener, Ad ad) {
        calls.add("load:" + slotId);
        post(() -> {
            if (listener == null) return;
            if (!sg.bigo.ads.BigoAdSdk.isInitialized()) listener.onError(new AdError(1000, "sdk not initialized"));
            else if (slotId == null || slotId.isEmpty()) listener.onError(new AdError(1001, "empty slot id"));
            else listener.onAdLoaded(ad);
        });
    }
}
