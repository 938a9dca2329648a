// Stands in for BouncyCastle's Rainbow-style private key structure: the two inverted affine maps, the vinegar counts
// and the layer coefficients, as a SEQUENCE of octet strings (shorts and ints big-endian) and sequences of them.
package unnamed;

import java.nio.ByteBuffer;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class PrivateKeyStructure extends ASN1Object {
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
        ASN1Sequence seq = ASN1Sequence.getInstance(obj);
        ASN1Sequence layerSeq = ASN1Sequence.getInstance(seq.getObjectAt(5));
        short[][][] layers = new short[layerSeq.size()][][];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = readShorts2(layerSeq.getObjectAt(i));
        }
        ByteBuffer viBytes = ByteBuffer.wrap(((ASN1OctetString) seq.getObjectAt(4)).getOctets());
        int[] vi = new int[viBytes.remaining() / 4];
        viBytes.asIntBuffer().get(vi);
        return new PrivateKeyStructure(readShorts2(seq.getObjectAt(0)), readShorts(seq.getObjectAt(1)),
                readShorts2(seq.getObjectAt(2)), readShorts(seq.getObjectAt(3)), vi, layers);
    }

    static DEROctetString shorts(short[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2);
        buffer.asShortBuffer().put(values);
        return new DEROctetString(buffer.array());
    }

    static DERSequence shorts2(short[][] values) {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (short[] row : values) {
            v.add(shorts(row));
        }
        return new DERSequence(v);
    }

    static short[] readShorts(ASN1Encodable value) {
        ByteBuffer buffer = ByteBuffer.wrap(((ASN1OctetString) value).getOctets());
        short[] out = new short[buffer.remaining() / 2];
        buffer.asShortBuffer().get(out);
        return out;
    }

    static short[][] readShorts2(ASN1Encodable value) {
        ASN1Sequence seq = ASN1Sequence.getInstance(value);
        short[][] out = new short[seq.size()][];
        for (int i = 0; i < out.length; i++) {
            out[i] = readShorts(seq.getObjectAt(i));
        }
        return out;
    }

    /**
     * The sequence starts straight with the first matrix. BouncyCastle's RainbowPrivateKey puts a
     * version or OID first and stores each short and each vinegar count as one byte, where this
     * stub writes them as two and four big-endian bytes.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(shorts2(invA1));
        v.add(shorts(b1));
        v.add(shorts2(invA2));
        v.add(shorts(b2));
        ByteBuffer viBytes = ByteBuffer.allocate(vi.length * 4);
        viBytes.asIntBuffer().put(vi);
        v.add(new DEROctetString(viBytes.array()));
        ASN1EncodableVector layerVector = new ASN1EncodableVector();
        for (short[][] layer : layers) {
            layerVector.add(shorts2(layer));
        }
        v.add(new DERSequence(layerVector));
        return new DERSequence(v);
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
