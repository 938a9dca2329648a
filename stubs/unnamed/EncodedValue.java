// Stands in for a BouncyCastle ASN.1 structure the first commit reads by getInstance but never opens: it holds the element as read.
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

public class EncodedValue extends HeldElement {
    public EncodedValue(ASN1Encodable value) {
        super(value);
    }

    public static EncodedValue getInstance(Object obj) {
        if (obj == null || obj instanceof EncodedValue) {
            return (EncodedValue) obj;
        }
        return new EncodedValue(element(obj));
    }
}
