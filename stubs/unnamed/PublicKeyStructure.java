// Stands in for BouncyCastle's Rainbow-style public key structure: SEQUENCE { INTEGER docLength, quadratic,
// singular and scalar coefficients as octet strings of big-endian shorts }.
package unnamed;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;
import org.bouncycastle.asn1.kxJ8;
import org.bouncycastle.asn1.xQ7ghLG;

public class PublicKeyStructure extends EncodableObject {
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
        Mo seq = Mo.iuofR(obj);
        return new PublicKeyStructure(xQ7ghLG.iuofR(seq.s05g1R20(0)).s336M9().intValue(),
                PrivateKeyStructure.readShorts2(seq.s05g1R20(1)), PrivateKeyStructure.readShorts2(seq.s05g1R20(2)),
                PrivateKeyStructure.readShorts(seq.s05g1R20(3)));
    }

    @Override
    public B2mv toASN1Primitive() {
        EncodableVector v = new EncodableVector();
        v.add(new xQ7ghLG(docLength));
        v.add(PrivateKeyStructure.shorts2(coeffQuadratic));
        v.add(PrivateKeyStructure.shorts2(coeffSingular));
        v.add(PrivateKeyStructure.shorts(coeffScalar));
        return new kxJ8(v);
    }

    public int getDocLength() {
        return docLength;
    }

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
