// Stand-in for the Bigo Ads SDK: RewardVideoAd.
package sg.bigo.ads.api;

import android.content.Context;

public class RewardVideoAd extends Ad {
    RewardVideoAd(String slotId) { super(slotId); }

    public void show(Context context) { showFullScreen(true); }
}
