// Stands in for a BouncyCastle ASN.1 structure the first commit reads by parse but never opens: it holds the element as read.
package unnamed;

import org.bouncycastle.asn1.B2mv;

public class KeyParameters extends EncodableObject {
    private final B2mv primitive;

    public KeyParameters(EncodableObject value) {
        this.primitive = value.toASN1Primitive();
    }

    public static KeyParameters parse(Object obj) {
        if (obj instanceof KeyParameters) {
            return (KeyParameters) obj;
        }
        if (obj instanceof EncodableObject) {
            return new KeyParameters((EncodableObject) obj);
        }
        if (obj instanceof byte[]) {
            try {
                return new KeyParameters(B2mv.z66gLPx4((byte[]) obj));
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("unable to parse encoded structure: " + e.getMessage());
            }
        }
        if (obj != null) {
            throw new IllegalArgumentException("unknown object: " + obj.getClass().getName());
        }
        return null;
    }

    @Override
    public B2mv toASN1Primitive() {
        return primitive;
    }
}
