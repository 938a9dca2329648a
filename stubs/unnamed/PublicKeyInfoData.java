// Stands in for BouncyCastle's SubjectPublicKeyInfo: SEQUENCE { OCTET STRING key }. The algorithm identifier of the
// real structure is left out: the first commit's OIDs are hidden (ObjectIdentifiers).
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class PublicKeyInfoData extends ASN1Object {
    private final byte[] keyBytes;

    public PublicKeyInfoData(ASN1Encodable key) throws IOException {
        this.keyBytes = key.toASN1Primitive().getEncoded();
    }

    private PublicKeyInfoData(ASN1Sequence seq) {
        this.keyBytes = ((ASN1OctetString) seq.getObjectAt(0)).getOctets();
    }

    public static PublicKeyInfoData getInstance(Object obj) {
        if (obj instanceof PublicKeyInfoData) {
            return (PublicKeyInfoData) obj;
        }
        return obj == null ? null : new PublicKeyInfoData(ASN1Sequence.getInstance(obj));
    }

    public ASN1Primitive getKeyData() throws IOException {
        return ASN1Primitive.fromByteArray(keyBytes);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // The key goes in an OCTET STRING here, while BouncyCastle's SubjectPublicKeyInfo holds it
        // in a BIT STRING.
        v.add(new DEROctetString(keyBytes));
        return new DERSequence(v);
    }
}
