// Stand-in for the Amazon Publisher Services (DTB) SDK: DTBAdRequest. Plain: a bid fails while the SDK has no app key or the request no
// size/slot, else calls back a placeholder response (synchronously). Records what it was asked.
package com.amazon.device.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class DTBAdRequest {
    /** What the code asked ("init:<key>", "bid:<slot>"). */
    public static final List<String> calls = new ArrayList<>();
    private DTBAdSize size;

    public DTBAdRequest(Context context, DTBAdNetworkInfo info) {}

    /**
     * Only the first size is kept here, whereas the SDK's request carries every size given.
     */
    public void setSizes(DTBAdSize... sizes) { size = sizes.length > 0 ? sizes[0] : null; }

    public void loadAd(DTBAdCallback callback) {
        calls.add("bid:" + (size == null ? "" : size.getSlotUUID()));
        if (!AdRegistration.isInitialized()) {
            callback.onFailure(new AdError(1, "sdk not initialized"));
        } else if (size == null || size.getSlotUUID() == null || size.getSlotUUID().isEmpty()) {
            callback.onFailure(new AdError(2, "no slot"));
        } else {
            callback.onSuccess(new DTBAdResponse(size));
        }
    }
}
