// Stands in for BouncyCastle's PrivateKeyInfo: SEQUENCE { INTEGER version, OCTET STRING key }. The algorithm
// identifier of the real structure is left out: the first commit's OIDs are hidden (ObjectIdentifiers).
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;
import org.bouncycastle.asn1.kxJ8;
import org.bouncycastle.asn1.qF32v;
import org.bouncycastle.asn1.x2E;
import org.bouncycastle.asn1.xQ7ghLG;

public class PrivateKeyInfoData extends EncodableObject {
    private final byte[] keyBytes;

    public PrivateKeyInfoData(EncodableObject key) {
        this.keyBytes = key.getEncoded();
    }

    private PrivateKeyInfoData(Mo seq) {
        if (((xQ7ghLG) seq.s05g1R20(0)).s336M9().signum() != 0) {
            throw new IllegalArgumentException("unsupported version");
        }
        this.keyBytes = ((x2E) seq.s05g1R20(1)).s05g1R20();
    }

    public static PrivateKeyInfoData getInstance(Object obj) {
        if (obj instanceof PrivateKeyInfoData) {
            return (PrivateKeyInfoData) obj;
        }
        return obj == null ? null : new PrivateKeyInfoData(Mo.iuofR(obj));
    }

    public B2mv getKeyData() throws IOException {
        return B2mv.z66gLPx4(keyBytes);
    }

    @Override
    public B2mv toASN1Primitive() {
        EncodableVector v = new EncodableVector();
        v.add(new xQ7ghLG(0L));
        v.add(new qF32v(keyBytes));
        return new kxJ8(v);
    }
}
