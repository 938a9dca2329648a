// Stand-in for the Pangle (PAG) SDK: PAGRewardedAd. A show calls back shown, clicked (when asked), rewarded, dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public class PAGRewardedAd extends PAGAdBase {
    private PAGRewardedAdInteractionListener listener;

    PAGRewardedAd(String slotId) { super(slotId); }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        PAGStandIn.load(slotId, listener, new PAGRewardedAd(slotId));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener l) { listener = l; }

    /**
     * Unlike the SDK, this shows nothing and ignores the activity; one posted task fires every
     * callback and grants a fixed (1, "coins") reward.
     */
    public void show(Activity activity) {
        PAGStandIn.calls.add("show:" + slotId);
        PAGStandIn.post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            if (PAGStandIn.clickOnShow) listener.onAdClicked();
            listener.onUserEarnedReward(new PAGRewardItem(1, "coins"));
            listener.onAdDismissed();
        });
    }
}
