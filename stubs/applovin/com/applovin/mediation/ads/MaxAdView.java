// Stand-in for AppLovin MAX: MaxAdView, the banner view (see MaxStandIn); once on screen it reports
// displayed and revenue paid (and clicked, when asked); never hidden by itself.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final MaxStandIn ad;
    public boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        ad = new MaxStandIn(adUnitId, false);
    }

    public void setListener(MaxAdViewAdListener listener) { ad.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { ad.extra(key, value); }

    public void setLocalExtraParameter(String key, Object value) { ad.extra(key, value); }

    public void setPlacement(String placement) { MaxStandIn.calls.add("placement:" + placement); }

    public void loadAd() { ad.load(); }

    /**
     * Only flips the flag; this stub never refreshes, whereas the SDK reloads the banner on a
     * timer.
     */
    public void startAutoRefresh() { autoRefresh = true; }

    public void stopAutoRefresh() { autoRefresh = false; }

    public void destroy() { ad.destroy(); }

    /** On screen: the loaded banner is displayed and its revenue paid. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad.ad != null && ad.listener != null) {
            MaxStandIn.calls.add("show:" + ad.adUnitId);
            ad.listener.onAdDisplayed(ad.ad);
            if (ad.revenueListener != null) ad.revenueListener.onAdRevenuePaid(ad.ad);
            if (MaxStandIn.clickOnShow) ad.listener.onAdClicked(ad.ad);
        }
    }
}
