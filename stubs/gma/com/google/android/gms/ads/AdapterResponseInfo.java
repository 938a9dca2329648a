// Stand-in for Google Mobile Ads: AdapterResponseInfo (the AdMob network itself filled the placeholder ad).
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdapterResponseInfo {
    /**
     * Always names the AdMob adapter with empty credentials, whichever network the SDK would
     * report.
     */
    public String getAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }

    public Bundle getCredentials() { return new Bundle(); }

    public String zzb() { return "{}"; }
}
