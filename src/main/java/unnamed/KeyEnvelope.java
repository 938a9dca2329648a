/*
 * ASN.1 wrapper that pairs an integer version with a KeyData payload and encodes them as a
 * two-element DER sequence.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class KeyEnvelope extends ASN1Object {
    private final org.bouncycastle.asn1.ASN1Integer version;
    private final KeyData keyData;

    /**
     * Envelopes built from key data always carry version 0.
     */
    public KeyEnvelope(KeyData data) {
        this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
        this.keyData = data;
    }

    /**
     * Parsing expects the version at position 0 and the key data at position 1, the order
     * toASN1Primitive writes them; the version is stored as read, with no check.
     */
    private KeyEnvelope(ASN1Sequence seq) {
        this.version = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0));
        this.keyData = KeyData.getInstance(seq.getObjectAt(1));
    }

    /**
     * Returns an existing envelope as is, parses any other non-null object as a sequence, and maps
     * null to null.
     */
    public static final KeyEnvelope getInstance(Object obj) {
        if (obj instanceof KeyEnvelope) {
            return (KeyEnvelope) obj;
        } else if (obj != null) {
            return new KeyEnvelope(ASN1Sequence.getInstance(obj));
        } else {
            return null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector bv = new ASN1EncodableVector();
        bv.add(this.version);
        bv.add(this.keyData);
        return new org.bouncycastle.asn1.DERSequence(bv);
    }

    public KeyData getKeyData() {
        return this.keyData;
    }
}
