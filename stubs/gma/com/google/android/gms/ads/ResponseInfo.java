// Stand-in for Google Mobile Ads: ResponseInfo of a placeholder ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo loaded = new AdapterResponseInfo();

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }

    public String getResponseId() { return "placeholder"; }
}
