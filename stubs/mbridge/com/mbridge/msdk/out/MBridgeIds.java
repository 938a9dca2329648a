// Stand-in for the Mintegral (MBridge) SDK: MBridgeIds.
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;
    private final String bidToken;

    public MBridgeIds(String placementId, String unitId, String bidToken) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.bidToken = bidToken;
    }

    public String getPlacementId() { return placementId; }

    public String getUnitId() { return unitId; }

    public String getBidToken() { return bidToken; }

    @Override
    public String toString() { return "MBridgeIds{" + placementId + "/" + unitId + "}"; }
}
