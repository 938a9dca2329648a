// Stands in for BouncyCastle's ASN1Integer (renamed xQ7ghLG): iuofR is getInstance, s336M9 is getValue.
package org.bouncycastle.asn1;

import java.math.BigInteger;

public class xQ7ghLG extends B2mv {
    private final BigInteger value;

    public xQ7ghLG(long value) {
        this(BigInteger.valueOf(value));
    }

    public xQ7ghLG(BigInteger value) {
        this.value = value;
    }

    public static xQ7ghLG iuofR(Object obj) {
        if (obj == null || obj instanceof xQ7ghLG) {
            return (xQ7ghLG) obj;
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public BigInteger s336M9() {
        return value;
    }

    @Override
    int tag() {
        return 0x02;
    }

    @Override
    byte[] contents() {
        return value.toByteArray();
    }
}
