// Stands in for a BouncyCastle ASN.1 structure the first commit reads by parse but never opens: it holds the element as read.
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

public class KeyParameters extends HeldElement {
    public KeyParameters(ASN1Encodable value) {
        super(value);
    }

    public static KeyParameters parse(Object obj) {
        if (obj == null || obj instanceof KeyParameters) {
            return (KeyParameters) obj;
        }
        return new KeyParameters(element(obj));
    }
}
