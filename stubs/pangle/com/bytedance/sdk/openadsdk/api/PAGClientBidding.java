// Stand-in for the Pangle (PAG) SDK: PAGClientBidding (win and loss notices).
package com.bytedance.sdk.openadsdk.api;

public interface PAGClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String bidder);
}
