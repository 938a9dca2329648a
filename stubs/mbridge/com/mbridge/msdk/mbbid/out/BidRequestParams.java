// Stand-in for the Mintegral (MBridge) SDK: BidRequestParams, base of the request parameter forms.
package com.mbridge.msdk.mbbid.out;

public class BidRequestParams {
    final String placementId;
    final String unitId;

    public BidRequestParams(String placementId, String unitId) { this.placementId = placementId; this.unitId = unitId; }
}
