// Stand-in for Google Mobile Ads: NativeAdView, holding the asset views; registering the ad records an impression and
// a paid event.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.GmaStandIn;

public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, advertiserView, iconView, mediaView, callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View v) { headlineView = v; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View v) { bodyView = v; }

    public View getAdvertiserView() { return advertiserView; }

    public void setAdvertiserView(View v) { advertiserView = v; }

    public View getIconView() { return iconView; }

    public void setIconView(View v) { iconView = v; }

    public View getMediaView() { return mediaView; }

    public void setMediaView(View v) { mediaView = v; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View v) { callToActionView = v; }

    public NativeAd getNativeAd() { return nativeAd; }

    /**
     * Each call posts one paid event whenever the ad has a paid listener, while the SDK reports
     * paid events only after an impression, not on registration.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        GmaStandIn.calls.add("register:native");
        if (ad != null && ad.onPaidEventListener != null) {
            final NativeAd a = ad;
            GmaStandIn.post(() -> a.onPaidEventListener.onPaidEvent(new AdValue(GmaStandIn.valueMicros)));
        }
    }
}
