// Stand-in for the Pangle (PAG) SDK: PAGInterstitialAd. A show calls back shown, clicked (when asked), dismissed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public class PAGInterstitialAd extends PAGAdBase {
    private PAGInterstitialAdInteractionListener listener;

    PAGInterstitialAd(String slotId) { super(slotId); }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        PAGStandIn.load(slotId, listener, new PAGInterstitialAd(slotId));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener l) { listener = l; }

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
