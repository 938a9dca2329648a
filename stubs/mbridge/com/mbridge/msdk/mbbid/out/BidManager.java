// Stand-in for the Mintegral (MBridge) SDK: BidManager. A bid fails before init or on an empty unit id, else answers a placeholder response.
package com.mbridge.msdk.mbbid.out;

import com.mbridge.msdk.out.MBStandIn;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) { this.unitId = unitId; }

    public BidManager(BidRequestParams params) { this.unitId = params.unitId; }

    public void setBidListener(BidListennning listener) { this.listener = listener; }

    /**
     * In this stub no network request is made; the answer is a made-up token with MBStandIn.price.
     */
    public void bid() {
        MBStandIn.calls.add("bid:" + unitId);
        MBStandIn.post(() -> {
            if (listener == null) return;
            String err = MBStandIn.loadError(unitId);
            if (err != null) listener.onFailed(err);
            else listener.onSuccessed(new BidResponsed("token-" + unitId, MBStandIn.price));
        });
    }
}
