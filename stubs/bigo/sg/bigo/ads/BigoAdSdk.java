// Stand-in for the Bigo Ads SDK: BigoAdSdk (initialize, state, version). Init never completes for an empty app id, or
// while api.BigoStandIn.initCompletes is cleared.
package sg.bigo.ads;

import android.content.Context;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.BigoStandIn;

public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static boolean initialized;

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        BigoStandIn.calls.add("init:" + config.getAppId());
        BigoStandIn.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config.getAppId().isEmpty() || !BigoStandIn.initCompletes) return;
        BigoStandIn.post(() -> {
            initialized = true;
            listener.onInitialized();
        });
    }

    public static boolean isInitialized() { return initialized; }

    public static String getSDKVersion() { return "50101"; }

    public static String getSDKVersionName() { return "5.1.1"; }

    /** Stand-in only: forgets the init (between tests). */
    public static void reset() { initialized = false; }
}
