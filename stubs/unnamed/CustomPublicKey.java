// Stands in for BouncyCastle's Rainbow-style public key: its parts, encoded as PublicKeyInfoData (X.509 form).
// The first commit names no algorithm for it, so getAlgorithm answers null.
package unnamed;

import java.io.IOException;
import java.security.PublicKey;

public class CustomPublicKey extends CustomPublicKeySpec implements PublicKey {
    public CustomPublicKey(int docLength, short[][] coeffQuadratic, short[][] coeffSingular, short[] coeffScalar) {
        super(docLength, coeffQuadratic, coeffSingular, coeffScalar);
    }

    public CustomPublicKey(CustomPublicKeySpec spec) {
        this(spec.getDocLength(), spec.getCoeffQuadratic(), spec.getCoeffSingular(), spec.getCoeffScalar());
    }

    @Override
    public String getAlgorithm() {
        return null;
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public byte[] getEncoded() {
        try {
            return new PublicKeyInfoData(new PublicKeyStructure(getDocLength(), getCoeffQuadratic(), getCoeffSingular(), getCoeffScalar())).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
