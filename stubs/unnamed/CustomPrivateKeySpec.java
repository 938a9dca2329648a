// Stands in for BouncyCastle's Rainbow-style private key spec: the key's parts as given.
package unnamed;

import java.security.spec.KeySpec;

public class CustomPrivateKeySpec implements KeySpec {
    private final short[][] invA1;
    private final short[] b1;
    private final short[][] invA2;
    private final short[] b2;
    private final int[] vi;
    private final short[][][] layers;

    public CustomPrivateKeySpec(short[][] invA1, short[] b1, short[][] invA2, short[] b2, int[] vi, short[][][] layers) {
        this.invA1 = invA1;
        this.b1 = b1;
        this.invA2 = invA2;
        this.b2 = b2;
        this.vi = vi;
        this.layers = layers;
    }

    public short[][] getInvA1() {
        return invA1;
    }

    public short[] getB1() {
        return b1;
    }

    public short[][] getInvA2() {
        return invA2;
    }

    public short[] getB2() {
        return b2;
    }

    public int[] getVi() {
        return vi;
    }

    public short[][][] getLayers() {
        return layers;
    }
}
