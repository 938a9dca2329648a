// Stand-in for the Mintegral (MBridge) SDK: MBNewInterstitialHandler. A load fails before init or on an empty unit id; a show calls back shown, clicked
// (when asked), complete, closed.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import com.mbridge.msdk.out.MBStandIn;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final String placementId;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) { this.listener = listener; }

    public void load() { load(null); }

    /** Loads with the bid token a bid handler was given (null for a plain load). */
    protected void load(String token) {
        MBStandIn.calls.add("load:" + unitId);
        final MBridgeIds ids = new MBridgeIds(placementId, unitId, token);
        MBStandIn.post(() -> {
            if (listener == null) return;
            String err = MBStandIn.loadError(unitId);
            if (err != null) {
                listener.onResourceLoadFail(ids, err);
            } else {
                ready = true;
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() { return ready; }

    /**
     * Nothing is displayed in this stub; the real handler opens a full-screen ad. Here the
     * callbacks fire in one burst with a fixed RewardInfo.
     */
    public void show() {
        MBStandIn.calls.add("show:" + unitId);
        final MBridgeIds ids = new MBridgeIds(placementId, unitId, null);
        final boolean wasReady = ready;
        ready = false;
        MBStandIn.post(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            listener.onAdShow(ids);
            if (MBStandIn.clickOnShow) listener.onAdClicked(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true, "", "0", 0));
        });
    }

    public void clearVideoCache() { MBStandIn.calls.add("clear:" + unitId); }
}
