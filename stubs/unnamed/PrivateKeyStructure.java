// Stands in for BouncyCastle's Rainbow-style private key structure: the two inverted affine maps, the vinegar counts
// and the layer coefficients, as a SEQUENCE of octet strings (shorts and ints big-endian) and sequences of them.
package unnamed;

import java.nio.ByteBuffer;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;
import org.bouncycastle.asn1.kxJ8;
import org.bouncycastle.asn1.qF32v;
import org.bouncycastle.asn1.x2E;

public class PrivateKeyStructure extends EncodableObject {
    private final short[][] invA1;
    private final short[] b1;
    private final short[][] invA2;
    private final short[] b2;
    private final int[] vi;
    private final short[][][] layers;

    public PrivateKeyStructure(short[][] invA1, short[] b1, short[][] invA2, short[] b2, int[] vi, short[][][] layers) {
        this.invA1 = invA1;
        this.b1 = b1;
        this.invA2 = invA2;
        this.b2 = b2;
        this.vi = vi;
        this.layers = layers;
    }

    public static PrivateKeyStructure getInstance(Object obj) {
        if (obj instanceof PrivateKeyStructure) {
            return (PrivateKeyStructure) obj;
        }
        if (obj == null) {
            return null;
        }
        Mo seq = Mo.iuofR(obj);
        Mo layerSeq = Mo.iuofR(seq.s05g1R20(5));
        short[][][] layers = new short[layerSeq.size()][][];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = readShorts2(layerSeq.s05g1R20(i));
        }
        ByteBuffer viBytes = ByteBuffer.wrap(((x2E) seq.s05g1R20(4)).s05g1R20());
        int[] vi = new int[viBytes.remaining() / 4];
        viBytes.asIntBuffer().get(vi);
        return new PrivateKeyStructure(readShorts2(seq.s05g1R20(0)), readShorts(seq.s05g1R20(1)),
                readShorts2(seq.s05g1R20(2)), readShorts(seq.s05g1R20(3)), vi, layers);
    }

    static qF32v shorts(short[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2);
        buffer.asShortBuffer().put(values);
        return new qF32v(buffer.array());
    }

    static kxJ8 shorts2(short[][] values) {
        EncodableVector v = new EncodableVector();
        for (short[] row : values) {
            v.add(shorts(row));
        }
        return new kxJ8(v);
    }

    static short[] readShorts(B2mv value) {
        ByteBuffer buffer = ByteBuffer.wrap(((x2E) value).s05g1R20());
        short[] out = new short[buffer.remaining() / 2];
        buffer.asShortBuffer().get(out);
        return out;
    }

    static short[][] readShorts2(B2mv value) {
        Mo seq = Mo.iuofR(value);
        short[][] out = new short[seq.size()][];
        for (int i = 0; i < out.length; i++) {
            out[i] = readShorts(seq.s05g1R20(i));
        }
        return out;
    }

    @Override
    public B2mv toASN1Primitive() {
        EncodableVector v = new EncodableVector();
        v.add(shorts2(invA1));
        v.add(shorts(b1));
        v.add(shorts2(invA2));
        v.add(shorts(b2));
        ByteBuffer viBytes = ByteBuffer.allocate(vi.length * 4);
        viBytes.asIntBuffer().put(vi);
        v.add(new qF32v(viBytes.array()));
        EncodableVector layerVector = new EncodableVector();
        for (short[][] layer : layers) {
            layerVector.add(shorts2(layer));
        }
        v.add(new kxJ8(layerVector));
        return new kxJ8(v);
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
