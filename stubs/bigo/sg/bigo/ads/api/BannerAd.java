// Stand-in for the Bigo Ads SDK: BannerAd; its view reports the impression (and a click, when asked) once on screen.
package sg.bigo.ads.api;

import android.view.View;
import android.widget.FrameLayout;

public class BannerAd extends Ad {
    private View view;

    BannerAd(String slotId) { super(slotId); }

    public View adView() {
        if (view == null) {
            view = new FrameLayout(BigoStandIn.context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    BigoStandIn.calls.add("show:" + slotId);
                    if (listener != null) listener.onAdImpression();
                    if (BigoStandIn.clickOnShow && listener != null) listener.onAdClicked();
                }
            };
        }
        return view;
    }
}
