// Stands in for BouncyCastle's DERSequence (renamed kxJ8): a sequence built from a vector of encodables.
package org.bouncycastle.asn1;

import unnamed.EncodableObject;
import unnamed.EncodableVector;

public class kxJ8 extends Mo {
    kxJ8() {
    }

    public kxJ8(EncodableVector vector) {
        for (EncodableObject element : vector.elements()) {
            items.add(element.toASN1Primitive());
        }
    }
}
