// Stand-in for the Bigo Ads SDK: InterstitialAd.
package sg.bigo.ads.api;

import android.content.Context;

public class InterstitialAd extends Ad {
    InterstitialAd(String slotId) { super(slotId); }

    public void show(Context context) { showFullScreen(false); }
}
