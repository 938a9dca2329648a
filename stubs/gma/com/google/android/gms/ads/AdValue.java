// Stand-in for Google Mobile Ads: AdValue.
package com.google.android.gms.ads;

public class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) { this.valueMicros = valueMicros; }

    public long getValueMicros() { return valueMicros; }

    /**
     * Fixed here for every value, while the SDK reports the currency and precision of the actual
     * paid event.
     */
    public String getCurrencyCode() { return "USD"; }

    public int getPrecisionType() { return 3; }
}
