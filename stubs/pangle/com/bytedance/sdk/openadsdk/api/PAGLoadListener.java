// Stand-in for the Pangle (PAG) SDK: PAGLoadListener, base of the load listeners.
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(int code, String message);
}
