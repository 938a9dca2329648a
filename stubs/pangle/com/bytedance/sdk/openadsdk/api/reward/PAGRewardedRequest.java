// Stand-in for the Pangle (PAG) SDK: PAGRewardedRequest.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
    private int timeout;

    public void setTimeout(int timeout) { this.timeout = timeout; }

    public int getTimeout() { return timeout; }
}
