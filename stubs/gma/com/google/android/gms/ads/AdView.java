// Stand-in for Google Mobile Ads: AdView, the banner view. A load with an unit id calls back loaded then impression.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    public boolean paused;

    public AdView(Context context) { super(context); }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener l) { onPaidEventListener = l; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void pause() { paused = true; }

    public void resume() { paused = false; }

    /**
     * Unlike the SDK, the request is ignored and nothing goes out: one main-looper post fires
     * loaded, impression and a paid event back to back, or only the failure for an empty unit id.
     */
    public void loadAd(AdRequest request) {
        GmaStandIn.calls.add("load:" + adUnitId);
        GmaStandIn.post(() -> {
            if (adListener == null) return;
            if (GmaStandIn.invalidUnit(adUnitId)) {
                adListener.onAdFailedToLoad(GmaStandIn.invalidUnitError());
                return;
            }
            responseInfo = new ResponseInfo();
            adListener.onAdLoaded();
            adListener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(GmaStandIn.valueMicros));
        });
    }

    /**
     * Only clears the listener, so a load still pending calls back nothing; the view itself is not
     * torn down.
     */
    public void destroy() {
        GmaStandIn.calls.add("destroy:" + adUnitId);
        adListener = null;
    }
}
