// Stands in for BouncyCastle's ASN1Sequence (renamed Mo): iuofR is getInstance, s05g1R20 is getObjectAt.
package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.EncodableObject;

public abstract class Mo extends B2mv {
    final List<B2mv> items = new ArrayList<>();

    public static Mo iuofR(Object obj) {
        if (obj instanceof Mo) {
            return (Mo) obj;
        }
        if (obj instanceof EncodableObject) {
            B2mv primitive = ((EncodableObject) obj).toASN1Primitive();
            if (primitive instanceof Mo) {
                return (Mo) primitive;
            }
        } else if (obj instanceof byte[]) {
            try {
                return iuofR(B2mv.z66gLPx4((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException("failed to construct sequence from byte[]: " + e.getMessage());
            }
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + (obj == null ? null : obj.getClass().getName()));
    }

    public B2mv s05g1R20(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    @Override
    int tag() {
        return 0x30;
    }

    @Override
    byte[] contents() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (B2mv item : items) {
            byte[] encoded = item.getEncoded();
            out.write(encoded, 0, encoded.length);
        }
        return out.toByteArray();
    }
}
