// Stand-in for the Mintegral (MBridge) SDK: SplashBidRequestParams.
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams extends BidRequestParams {
    public SplashBidRequestParams(String placementId, String unitId) { super(placementId, unitId); }
}
