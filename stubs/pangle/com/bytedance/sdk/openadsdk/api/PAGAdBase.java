// Stand-in for the Pangle (PAG) SDK (not an SDK class): the placeholder ad the PAG ad classes share: its price in the
// media extras, and its win/loss notices recorded.
package com.bytedance.sdk.openadsdk.api;

import java.util.HashMap;
import java.util.Map;

public abstract class PAGAdBase implements PangleAd, PAGClientBidding {
    protected final String slotId;
    private final Map<String, Object> extra = new HashMap<>();

    protected PAGAdBase(String slotId) {
        this.slotId = slotId;
        extra.put("price", PAGStandIn.price);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() { return extra; }

    @Override
    public void win(Double price) { PAGStandIn.calls.add("win:" + price); }

    /**
     * Reason and bidder are dropped in this stub; the real SDK reports the loss to Pangle.
     */
    @Override
    public void loss(Double price, String reason, String bidder) { PAGStandIn.calls.add("loss:" + price); }
}
