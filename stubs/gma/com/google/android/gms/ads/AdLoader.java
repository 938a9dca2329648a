// Stand-in for Google Mobile Ads: AdLoader for native ads. A load fails on an empty unit id, else calls back a placeholder NativeAd.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener listener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener onLoaded, AdListener listener) {
        this.adUnitId = adUnitId;
        this.onLoaded = onLoaded;
        this.listener = listener;
    }

    /**
     * Unlike the SDK, the request is ignored and no ad is fetched: a placeholder NativeAd is
     * posted, and only an empty unit id fails.
     */
    public void loadAd(AdRequest request) {
        GmaStandIn.calls.add("load:" + adUnitId);
        GmaStandIn.post(() -> {
            if (GmaStandIn.invalidUnit(adUnitId)) {
                if (listener != null) listener.onAdFailedToLoad(GmaStandIn.invalidUnitError());
            } else if (onLoaded != null) {
                onLoaded.onNativeAdLoaded(new NativeAd(adUnitId));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { onLoaded = l; return this; }

        public Builder withAdListener(AdListener l) { listener = l; return this; }

        public AdLoader build() { return new AdLoader(adUnitId, onLoaded, listener); }
    }
}
