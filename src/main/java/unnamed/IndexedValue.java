/*
 * Models an ASN.1 SEQUENCE of a version integer, an index and an encoded value, using Bouncy
 * Castle. The public constructor sets the version to 0. getInstance either returns an existing
 * instance or parses a sequence. toASN1Primitive writes the three fields back as DER in the same
 * order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class IndexedValue
    extends ASN1Object {
    private final org.bouncycastle.asn1.ASN1Integer version;
    private final int index;
    private final EncodedValue value;

    public IndexedValue(int index, EncodedValue value) {
        this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
        this.index = index;
        this.value = value;
    }

    /**
     * Null input gives null; ASN1Sequence.getInstance rejects any other object that is not a
     * sequence.
     */
    public static IndexedValue getInstance(Object o) {
        if (o instanceof IndexedValue) {
            return (IndexedValue) o;
        } else if (o != null) {
            return new IndexedValue(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(version);
        v.add(new org.bouncycastle.asn1.ASN1Integer(index));
        v.add(value);

        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public int getIndex() {
        return index;
    }

    public EncodedValue getValue() {
        return value;
    }

    /**
     * Reads elements by position 0, 1 and 2 and keeps the parsed version rather than resetting it
     * to 0; intValue keeps only the low 32 bits of a larger index.
     */
    private IndexedValue(ASN1Sequence seq) {
        version = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0));
        index = org.bouncycastle.asn1.ASN1Integer.getInstance(
            seq.getObjectAt(1)).getValue().intValue();
        value = EncodedValue.getInstance(seq.getObjectAt(2));
    }
}
