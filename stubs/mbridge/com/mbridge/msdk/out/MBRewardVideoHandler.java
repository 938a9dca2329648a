// Stand-in for the Mintegral (MBridge) SDK: MBRewardVideoHandler. A load fails before init or on an empty unit id; a show calls back shown, clicked
// (when asked), complete, closed.
package com.mbridge.msdk.out;

import android.content.Context;
import com.mbridge.msdk.out.MBStandIn;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) { this.listener = listener; }

    public void load() { load(null); }

    /** Loads with the bid token a bid handler was given (null for a plain load). */
    protected void load(String token) {
        MBStandIn.calls.add("load:" + unitId);
        final MBridgeIds ids = new MBridgeIds(placementId, unitId, token);
        MBStandIn.post(() -> {
            if (listener == null) return;
            String err = MBStandIn.loadError(unitId);
            if (err != null) {
                listener.onVideoLoadFail(ids, err);
            } else {
                ready = true;
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() { return ready; }

    /**
     * Nothing is played in this stub; the real handler opens a full-screen video. Here the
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
            if (MBStandIn.clickOnShow) listener.onVideoAdClicked(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true, "coins", "1", 0));
        });
    }

    public void clearVideoCache() { MBStandIn.calls.add("clear:" + unitId); }
}
