// Stand-in for Google Mobile Ads: NativeAd, a placeholder native ad with plain assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Drawable drawable = new ColorDrawable(0xff888888);

        public Drawable getDrawable() { return drawable; }
    }

    private final String adUnitId;
    private final Image icon = new Image();
    private final ResponseInfo responseInfo = new ResponseInfo();
    public OnPaidEventListener onPaidEventListener;
    public boolean destroyed;

    public NativeAd(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * Assets are fixed placeholders here, where the SDK returns the ad's own assets, some of which
     * may be null.
     */
    public String getHeadline() { return "Headline " + adUnitId; }

    public String getBody() { return "Body"; }

    public Image getIcon() { return icon; }

    public Bundle getExtras() { return new Bundle(); }

    public List<Object> getMuteThisAdReasons() { return new ArrayList<>(); }

    public String getPrice() { return ""; }

    public Object getAdChoicesInfo() { return null; }

    public String getAdvertiser() { return "Advertiser"; }

    public String getCallToAction() { return "Install"; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void setOnPaidEventListener(OnPaidEventListener l) { onPaidEventListener = l; }

    /**
     * Only sets the flag; nothing is released and the getters keep working.
     */
    public void destroy() { destroyed = true; }
}
