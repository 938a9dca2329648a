// Stands in for a BouncyCastle ASN.1 structure the first commit reads by getInstance but never opens: it holds the element as read.
package unnamed;

public class EncodedValue extends HeldElement {
    public EncodedValue(EncodableObject value) {
        super(value);
    }

    public static EncodedValue getInstance(Object obj) {
        if (obj == null || obj instanceof EncodedValue) {
            return (EncodedValue) obj;
        }
        return new EncodedValue(element(obj));
    }
}
