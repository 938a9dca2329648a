// Stands in for BouncyCastle's ASN1EncodableVector: the ordered elements of a sequence.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EncodableVector {
    private final List<EncodableObject> elements = new ArrayList<>();

    public void add(EncodableObject element) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        elements.add(element);
    }

    public List<EncodableObject> elements() {
        return elements;
    }
}
