// Stands in for BouncyCastle's Rainbow-style public key spec: the key's parts as given.
package unnamed;

import java.security.spec.KeySpec;

public class CustomPublicKeySpec implements KeySpec {
    private final int docLength;
    private final short[][] coeffQuadratic;
    private final short[][] coeffSingular;
    private final short[] coeffScalar;

    public CustomPublicKeySpec(int docLength, short[][] coeffQuadratic, short[][] coeffSingular, short[] coeffScalar) {
        this.docLength = docLength;
        this.coeffQuadratic = coeffQuadratic;
        this.coeffSingular = coeffSingular;
        this.coeffScalar = coeffScalar;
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
