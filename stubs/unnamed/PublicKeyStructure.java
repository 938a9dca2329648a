// Stands in for BouncyCastle's Rainbow-style public key structure: SEQUENCE { INTEGER docLength, quadratic,
// singular and scalar coefficients as octet strings of big-endian shorts }.
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class PublicKeyStructure extends ASN1Object {
    private final int docLength;
    private final short[][] coeffQuadratic;
    private final short[][] coeffSingular;
    private final short[] coeffScalar;

    public PublicKeyStructure(int docLength, short[][] coeffQuadratic, short[][] coeffSingular, short[] coeffScalar) {
        this.docLength = docLength;
        this.coeffQuadratic = coeffQuadratic;
        this.coeffSingular = coeffSingular;
        this.coeffScalar = coeffScalar;
    }

    public static PublicKeyStructure getInstance(Object obj) {
        if (obj instanceof PublicKeyStructure) {
            return (PublicKeyStructure) obj;
        }
        if (obj == null) {
            return null;
        }
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        // Reads docLength from element 0; BouncyCastle's RainbowPublicKey sequence puts a version
        // or OID first.
        return new PublicKeyStructure(ASN1Integer.getInstance(seq.getObjectAt(0)).getValue().intValue(),
                PrivateKeyStructure.readShorts2(seq.getObjectAt(1)), PrivateKeyStructure.readShorts2(seq.getObjectAt(2)),
                PrivateKeyStructure.readShorts(seq.getObjectAt(3)));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(docLength));
        v.add(PrivateKeyStructure.shorts2(coeffQuadratic));
        v.add(PrivateKeyStructure.shorts2(coeffSingular));
        v.add(PrivateKeyStructure.shorts(coeffScalar));
        return new DERSequence(v);
    }

    public int getDocLength() {
        return docLength;
    }

    /**
     * Returns the stored array, so caller edits change this key; RainbowPublicKey builds a new
     * array per call.
     */
    public short[][] getCoeffQuadratic() {
        return coeffQuadratic;
    }

    public short[][] getCoeffSingular() {
        return coeffSingular;
    }

    public short[] getCoeffScalar() {
        return coeffScalar;
    }
}
