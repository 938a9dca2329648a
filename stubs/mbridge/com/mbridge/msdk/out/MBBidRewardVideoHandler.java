// Stand-in for the Mintegral (MBridge) SDK: MBBidRewardVideoHandler. A load fails before init or on an empty unit id; a show calls back shown, clicked
// (when asked), complete, closed.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) { load(token); }

    public boolean isBidReady() { return isReady(); }

    public void showFromBid() { show(); }
}
