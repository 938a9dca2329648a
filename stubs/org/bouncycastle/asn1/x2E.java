// Stands in for BouncyCastle's ASN1OctetString (renamed x2E): s05g1R20 is getOctets.
package org.bouncycastle.asn1;

public abstract class x2E extends B2mv {
    final byte[] octets;

    x2E(byte[] octets) {
        this.octets = octets.clone();
    }

    public byte[] s05g1R20() {
        return octets.clone();
    }

    @Override
    int tag() {
        return 0x04;
    }

    @Override
    byte[] contents() {
        return octets.clone();
    }
}
