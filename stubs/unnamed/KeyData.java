// Stands in for a BouncyCastle ASN.1 structure the first commit reads by getInstance but never opens: it holds the element as read.
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

public class KeyData extends HeldElement {
    public KeyData(ASN1Encodable value) {
        super(value);
    }

    public static KeyData getInstance(Object obj) {
        if (obj == null || obj instanceof KeyData) {
            return (KeyData) obj;
        }
        return new KeyData(element(obj));
    }
}
