package unnamed;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;

public class IndexedValue
    extends EncodableObject {
    private final org.bouncycastle.asn1.xQ7ghLG version;
    private final int index;
    private final EncodedValue value;

    public IndexedValue(int index, EncodedValue value) {
        this.version = new org.bouncycastle.asn1.xQ7ghLG(0L);
        this.index = index;
        this.value = value;
    }

    public static IndexedValue getInstance(Object o) {
        if (o instanceof IndexedValue) {
            return (IndexedValue) o;
        } else if (o != null) {
            return new IndexedValue(Mo.iuofR(o));
        }

        return null;
    }

    @Override
    public B2mv toASN1Primitive() {
        EncodableList v = new EncodableList();

        v.add(version);
        v.add(new org.bouncycastle.asn1.xQ7ghLG(index));
        v.add(value);

        return new org.bouncycastle.asn1.kxJ8(v);
    }

    public int getIndex() {
        return index;
    }

    public EncodedValue getValue() {
        return value;
    }

    private IndexedValue(Mo seq) {
        version = org.bouncycastle.asn1.xQ7ghLG.iuofR(seq.s05g1R20(0));
        index = org.bouncycastle.asn1.xQ7ghLG.iuofR(
            seq.s05g1R20(1)).s336M9().intValue();
        value = EncodedValue.getInstance(seq.s05g1R20(2));
    }
}
