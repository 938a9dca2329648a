// Stands in for BouncyCastle's ASN1Object (the base of the renamed org.bouncycastle.asn1 stand-ins and the key structures).
package unnamed;

import org.bouncycastle.asn1.B2mv;

public abstract class EncodableObject {
    public abstract B2mv toASN1Primitive();

    public byte[] getEncoded() {
        return toASN1Primitive().getEncoded();
    }
}
