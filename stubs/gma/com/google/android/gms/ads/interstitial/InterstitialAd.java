// Stand-in for Google Mobile Ads: InterstitialAd. Load fails on an empty unit id, else a placeholder ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.GmaStandIn;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private final ResponseInfo responseInfo = new ResponseInfo();

    InterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * The request is ignored, unlike in the SDK, and the error domain here is empty.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback cb) {
        GmaStandIn.calls.add("load:" + adUnitId);
        GmaStandIn.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) cb.onAdFailedToLoad(new com.google.android.gms.ads.LoadAdError(1, "Invalid ad unit id", ""));
            else cb.onAdLoaded(new InterstitialAd(adUnitId));
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) { fullScreenContentCallback = cb; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener l) { onPaidEventListener = l; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * The activity is ignored, and the show is never reported as failed, even for an ad already
     * shown, where the SDK calls onAdFailedToShowFullScreenContent.
     */
    public void show(Activity activity) {
        GmaStandIn.show(adUnitId, fullScreenContentCallback, onPaidEventListener, null);
    }
}
