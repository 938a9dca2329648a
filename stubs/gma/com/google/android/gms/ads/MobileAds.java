// Stand-in for Google Mobile Ads: MobileAds (initialize, version). Calls back with an empty adapter map.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.HashMap;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        GmaStandIn.calls.add("init");
        if (!GmaStandIn.initCompletes) return;
        // The adapter map is always empty here, while the SDK lists a status for each adapter.
        GmaStandIn.post(() -> listener.onInitializationComplete(new InitializationStatus(new HashMap<>())));
    }

    public static String getVersion() { return "23.6.0"; }
}
