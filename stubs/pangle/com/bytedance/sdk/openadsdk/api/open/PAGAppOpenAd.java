// Stand-in for the Pangle (PAG) SDK: PAGAppOpenAd. A show calls back shown, clicked (when asked), dismissed.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public class PAGAppOpenAd extends PAGAdBase {
    private PAGAppOpenAdInteractionListener listener;

    PAGAppOpenAd(String slotId) { super(slotId); }

    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        PAGStandIn.load(slotId, listener, new PAGAppOpenAd(slotId));
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener l) { listener = l; }

    /**
     * The activity goes unused in this stub; the real ad opens full screen from it.
     */
    public void show(Activity activity) {
        PAGStandIn.calls.add("show:" + slotId);
        PAGStandIn.post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            if (PAGStandIn.clickOnShow) listener.onAdClicked();

            listener.onAdDismissed();
        });
    }
}
