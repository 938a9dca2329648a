// Stand-in for the Pangle (PAG) SDK: PAGInterstitialRequest.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
    private int timeout;

    public void setTimeout(int timeout) { this.timeout = timeout; }

    public int getTimeout() { return timeout; }
}
