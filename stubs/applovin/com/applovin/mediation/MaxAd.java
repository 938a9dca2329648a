// Stand-in for AppLovin MAX: MaxAd, the placeholder ad a load returns.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) { this.adUnitId = adUnitId; this.revenue = revenue; }

    public String getAdUnitId() { return adUnitId; }

    public double getRevenue() { return revenue; }

    /**
     * Fixed here; the SDK names the network that actually served the ad.
     */
    public String getNetworkName() { return "AppLovin"; }

    public String getNetworkPlacement() { return "placement-" + adUnitId; }
}
