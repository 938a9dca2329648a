// Stand-in for the Pangle (PAG) SDK: PAGBannerAd. Its view reports shown (and clicked, when asked) once on screen.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.api.PAGAdBase;
import com.bytedance.sdk.openadsdk.api.PAGStandIn;

public class PAGBannerAd extends PAGAdBase {
    private PAGBannerAdInteractionListener listener;
    private View bannerView;

    PAGBannerAd(String slotId) { super(slotId); }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PAGStandIn.load(slotId, listener, new PAGBannerAd(slotId));
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener l) { listener = l; }

    /**
     * An empty FrameLayout in this stub; the real SDK returns a view that holds the ad.
     */
    public View getBannerView() {
        if (bannerView == null) {
            Context context = com.bytedance.sdk.openadsdk.api.init.PAGSdk.context;
            bannerView = new FrameLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    PAGStandIn.calls.add("show:" + slotId);
                    if (listener != null) listener.onAdShowed();
                    if (PAGStandIn.clickOnShow && listener != null) listener.onAdClicked();
                }
            };
        }
        return bannerView;
    }

    public void destroy() { PAGStandIn.calls.add("destroy:" + slotId); listener = null; }
}
