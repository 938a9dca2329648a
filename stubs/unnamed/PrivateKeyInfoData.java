// Stands in for BouncyCastle's PrivateKeyInfo: SEQUENCE { INTEGER version, OCTET STRING key }. The algorithm
// identifier of the real structure is left out: the first commit's OIDs are hidden (ObjectIdentifiers).
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class PrivateKeyInfoData extends ASN1Object {
    private final byte[] keyBytes;

    public PrivateKeyInfoData(ASN1Encodable key) throws IOException {
        this.keyBytes = key.toASN1Primitive().getEncoded();
    }

    private PrivateKeyInfoData(ASN1Sequence seq) {
        // Only version 0 is accepted and later elements are never read, while BouncyCastle's
        // PrivateKeyInfo also takes version 1 and optional attributes and a public key.
        if (((ASN1Integer) seq.getObjectAt(0)).getValue().signum() != 0) {
            throw new IllegalArgumentException("unsupported version");
        }
        this.keyBytes = ((ASN1OctetString) seq.getObjectAt(1)).getOctets();
    }

    public static PrivateKeyInfoData getInstance(Object obj) {
        if (obj instanceof PrivateKeyInfoData) {
            return (PrivateKeyInfoData) obj;
        }
        return obj == null ? null : new PrivateKeyInfoData(ASN1Sequence.getInstance(obj));
    }

    public ASN1Primitive getKeyData() throws IOException {
        return ASN1Primitive.fromByteArray(keyBytes);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(0L));
        v.add(new DEROctetString(keyBytes));
        return new DERSequence(v);
    }
}
