// Stands in for the shared part of the BouncyCastle ASN.1 structures the first commit reads but never opens
// (EncodedValue, KeyData, KeyParameters): each holds the element as read.
package unnamed;

import org.bouncycastle.asn1.B2mv;

public abstract class HeldElement extends EncodableObject {
    private final B2mv primitive;

    protected HeldElement(EncodableObject value) {
        this.primitive = value.toASN1Primitive();
    }

    /** The element {@code obj} holds or encodes. */
    protected static EncodableObject element(Object obj) {
        if (obj instanceof EncodableObject) {
            return (EncodableObject) obj;
        }
        if (obj instanceof byte[]) {
            try {
                return B2mv.z66gLPx4((byte[]) obj);
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("unable to parse encoded structure: " + e.getMessage());
            }
        }
        throw new IllegalArgumentException("unknown object: " + obj.getClass().getName());
    }

    @Override
    public B2mv toASN1Primitive() {
        return primitive;
    }
}
