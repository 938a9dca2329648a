// Stands in for BouncyCastle's SubjectPublicKeyInfo: SEQUENCE { OCTET STRING key }. The algorithm identifier of the
// real structure is left out: the first commit's OIDs are hidden (ObjectIdentifiers).
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;
import org.bouncycastle.asn1.kxJ8;
import org.bouncycastle.asn1.qF32v;
import org.bouncycastle.asn1.x2E;

public class PublicKeyInfoData extends EncodableObject {
    private final byte[] keyBytes;

    public PublicKeyInfoData(EncodableObject key) {
        this.keyBytes = key.getEncoded();
    }

    private PublicKeyInfoData(Mo seq) {
        this.keyBytes = ((x2E) seq.s05g1R20(0)).s05g1R20();
    }

    public static PublicKeyInfoData getInstance(Object obj) {
        if (obj instanceof PublicKeyInfoData) {
            return (PublicKeyInfoData) obj;
        }
        return obj == null ? null : new PublicKeyInfoData(Mo.iuofR(obj));
    }

    public B2mv getKeyData() throws IOException {
        return B2mv.z66gLPx4(keyBytes);
    }

    @Override
    public B2mv toASN1Primitive() {
        EncodableVector v = new EncodableVector();
        v.add(new qF32v(keyBytes));
        return new kxJ8(v);
    }
}
