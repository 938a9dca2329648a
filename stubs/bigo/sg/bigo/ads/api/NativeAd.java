// Stand-in for the Bigo Ads SDK: NativeAd, a placeholder native ad with plain assets; registering its view reports the
// impression (and a click, when asked).
package sg.bigo.ads.api;

import android.view.ViewGroup;

public class NativeAd extends Ad {
    NativeAd(String slotId) { super(slotId); }

    /**
     * Fixed texts in this stub; Bigo returns the loaded ad's own texts.
     */
    public String getTitle() { return "Title " + slotId; }

    public String getDescription() { return "Description"; }

    public String getCallToAction() { return "Open"; }

    public void registerViewForInteraction(ViewGroup nativeView) {
        BigoStandIn.calls.add("show:" + slotId);
        BigoStandIn.post(() -> {
            if (listener == null) return;
            listener.onAdImpression();
            if (BigoStandIn.clickOnShow) listener.onAdClicked();
        });
    }
}
