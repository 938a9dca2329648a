// Stands in for BouncyCastle's Rainbow-style private key: its parts, encoded as PrivateKeyInfoData (PKCS#8 form).
// The first commit names no algorithm for it, so getAlgorithm answers null.
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;

public class CustomPrivateKey extends CustomPrivateKeySpec implements PrivateKey {
    public CustomPrivateKey(short[][] invA1, short[] b1, short[][] invA2, short[] b2, int[] vi, short[][][] layers) {
        super(invA1, b1, invA2, b2, vi, layers);
    }

    public CustomPrivateKey(CustomPrivateKeySpec spec) {
        this(spec.getInvA1(), spec.getB1(), spec.getInvA2(), spec.getB2(), spec.getVi(), spec.getLayers());
    }

    @Override
    public String getAlgorithm() {
        return null;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded() {
        try {
            return new PrivateKeyInfoData(new PrivateKeyStructure(getInvA1(), getB1(), getInvA2(), getB2(), getVi(), getLayers())).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
