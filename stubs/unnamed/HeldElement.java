// Stands in for the shared part of the BouncyCastle ASN.1 structures the first commit reads but never opens
// (EncodedValue, KeyData, KeyParameters): each holds the element as read.
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

public abstract class HeldElement extends ASN1Object {
    private final ASN1Primitive primitive;

    protected HeldElement(ASN1Encodable value) {
        this.primitive = value.toASN1Primitive();
    }

    /** The element {@code obj} holds or encodes. */
    protected static ASN1Encodable element(Object obj) {
        if (obj instanceof ASN1Encodable) {
            return (ASN1Encodable) obj;
        }
        if (obj instanceof byte[]) {
            try {
                return ASN1Primitive.fromByteArray((byte[]) obj);
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("unable to parse encoded structure: " + e.getMessage());
            }
        }
        throw new IllegalArgumentException("unknown object: " + obj.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return primitive;
    }
}
