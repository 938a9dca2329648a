package unnamed;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;

public class KeyEnvelope extends EncodableObject {
    private final org.bouncycastle.asn1.xQ7ghLG version;
    private final KeyData keyData;

    public KeyEnvelope(KeyData data) {
        this.version = new org.bouncycastle.asn1.xQ7ghLG(0L);
        this.keyData = data;
    }

    private KeyEnvelope(Mo seq) {
        this.version = org.bouncycastle.asn1.xQ7ghLG.iuofR(seq.s05g1R20(0));
        this.keyData = KeyData.getInstance(seq.s05g1R20(1));
    }

    public static final KeyEnvelope getInstance(Object obj) {
        if (obj instanceof KeyEnvelope) {
            return (KeyEnvelope) obj;
        } else if (obj != null) {
            return new KeyEnvelope(Mo.iuofR(obj));
        } else {
            return null;
        }
    }

    @Override
    public B2mv toASN1Primitive() {
        EncodableList bv = new EncodableList();
        bv.add(this.version);
        bv.add(this.keyData);
        return new org.bouncycastle.asn1.kxJ8(bv);
    }

    public KeyData getKeyData() {
        return this.keyData;
    }
}
