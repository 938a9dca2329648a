// Stands in for BouncyCastle's DEROctetString (renamed qF32v).
package org.bouncycastle.asn1;

public class qF32v extends x2E {
    public qF32v(byte[] octets) {
        super(octets);
    }
}
