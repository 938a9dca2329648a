// Stand-in for the Mintegral (MBridge) SDK: MBridgeSDKFactory and the SDK it returns (configuration map, init).
package com.mbridge.msdk.out;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() { return SDK; }

    public static class MBridgeSDK {
        public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
            Map<String, String> map = new HashMap<>();
            map.put("appId", appId);
            map.put("appKey", appKey);
            return map;
        }

        /**
         * The app key and context go unused in this stub, and no SDK starts; MBStandIn.initFailure
         * alone decides the outcome.
         */
        public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
            MBStandIn.calls.add("init:" + config.get("appId"));
            final String failure = MBStandIn.initFailure;
            if ("hang".equals(failure)) return;
            MBStandIn.post(() -> {
                if (failure != null) {
                    listener.onInitFail(failure);
                } else {
                    MBStandIn.initialized = true;
                    listener.onInitSuccess();
                }
            });
        }

        /** Stand-in only: forgets the init (between tests). */
        public void reset() { MBStandIn.initialized = false; }
    }
}
