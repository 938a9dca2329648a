// Stand-in for Google Mobile Ads: RewardedAd. Load fails on an empty unit id; a show rewards before dismissing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.GmaStandIn;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private final ResponseInfo responseInfo = new ResponseInfo();

    RewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * The request is ignored, unlike in the SDK, and the error domain here is empty.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback cb) {
        GmaStandIn.calls.add("load:" + adUnitId);
        GmaStandIn.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) cb.onAdFailedToLoad(new com.google.android.gms.ads.LoadAdError(1, "Invalid ad unit id", ""));
            else cb.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) { fullScreenContentCallback = cb; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener l) { onPaidEventListener = l; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * The reward is always 1 "coins" here rather than the ad unit's settings, and a repeated show
     * never fails as it does in the SDK.
     */
    public void show(Activity activity, com.google.android.gms.ads.OnUserEarnedRewardListener listener) {
        GmaStandIn.show(adUnitId, fullScreenContentCallback, onPaidEventListener,
                () -> listener.onUserEarnedReward(new RewardItem(1, "coins")));
    }
}
