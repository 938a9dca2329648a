// Stand-in for the Pangle (PAG) SDK: PAGSdk (init, state, version). Init fails on an empty app id; see PAGStandIn.initResult.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static boolean initSuccess;
    /** The context the SDK was initialised with (views are made in it). */
    public static Context context;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        PAGStandIn.calls.add("init:" + config.appId);
        PAGSdk.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final int result = PAGStandIn.initResult;
        if (result == -1) return;
        PAGStandIn.post(() -> {
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "app id empty");
            } else if (result != 0) {
                callback.fail(result, "init failed");
            } else {
                initSuccess = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() { return initSuccess; }

    /**
     * A fixed string in this stub; the real method reports the version of the linked SDK.
     */
    public static String getSDKVersion() { return "6.4.0.4"; }

    /** Stand-in only: forgets the init (between tests). */
    public static void reset() { initSuccess = false; }
}
