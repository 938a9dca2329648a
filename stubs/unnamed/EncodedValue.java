// Stands in for a BouncyCastle ASN.1 structure the first commit reads by getInstance but never opens: it holds the element as read.
package unnamed;

import org.bouncycastle.asn1.B2mv;

public class EncodedValue extends EncodableObject {
    private final B2mv primitive;

    public EncodedValue(EncodableObject value) {
        this.primitive = value.toASN1Primitive();
    }

    public static EncodedValue getInstance(Object obj) {
        if (obj instanceof EncodedValue) {
            return (EncodedValue) obj;
        }
        if (obj instanceof EncodableObject) {
            return new EncodedValue((EncodableObject) obj);
        }
        if (obj instanceof byte[]) {
            try {
                return new EncodedValue(B2mv.z66gLPx4((byte[]) obj));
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
