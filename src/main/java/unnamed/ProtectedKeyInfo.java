/*
 * Converts between a key record and its ASN.1 DER form: a sequence of two integers followed by
 * five octet strings. One constructor stores the encoded bytes of five block objects, and a
 * private constructor reads them back from a parsed sequence by index. Getters rebuild block
 * objects from the stored bytes on every call. The element order used in toASN1Primitive must
 * match the indices read in the sequence constructor, or a round trip would mix up the blocks.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class ProtectedKeyInfo
    extends ASN1Object
{
    private int version;
    private int maxLength;
    private byte[] firstBytes;
    private byte[] secondBytes;
    private byte[] thirdBytes;
    private byte[] fourthBytes;
    private byte[] fifthBytes;

    /**
     * Stores only the bytes from each block's getEncoded call, not the block objects, so every
     * block must be non-null.
     */
    public ProtectedKeyInfo(int version, int maxLength, FirstBlock firstBlock, CombinedBlock secondBlock,
                            EncodedBlock fourthBlock, EncodedBlock fifthBlock, ThirdBlock thirdBlock)
    {
        this.version = version;
        this.maxLength = maxLength;
        this.firstBytes = firstBlock.getEncoded();
        this.secondBytes = secondBlock.getEncoded();
        this.thirdBytes = thirdBlock.getEncoded();
        this.fourthBytes = fourthBlock.getEncoded();
        this.fifthBytes = fifthBlock.getEncoded();
    }

    /**
     * Returns an existing instance unchanged, parses anything else through
     * ASN1Sequence.getInstance, and returns null for null input.
     */
    public static ProtectedKeyInfo getInstance(Object o)
    {
        if (o instanceof ProtectedKeyInfo)
        {
            return (ProtectedKeyInfo)o;
        }

        if (o != null)
        {
            return new ProtectedKeyInfo(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * Encodes this object as a sequence of two integers (version, maxLength) followed by
     * the first, second, fourth, fifth and third byte blocks as octet strings.
     *
     * @return an ASN1Primitive representing this object.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Version
        v.add(new org.bouncycastle.asn1.ASN1Integer(version));

        // maxLength
        v.add(new org.bouncycastle.asn1.ASN1Integer(maxLength));

        // firstBytes
        v.add(new org.bouncycastle.asn1.DEROctetString(firstBytes));

        // secondBytes
        v.add(new org.bouncycastle.asn1.DEROctetString(secondBytes));

        // fourth
        v.add(new org.bouncycastle.asn1.DEROctetString(fourthBytes));

        // fifth
        v.add(new org.bouncycastle.asn1.DEROctetString(fifthBytes));

        // third
        v.add(new org.bouncycastle.asn1.DEROctetString(thirdBytes));

        // The result is a DER sequence, so encoding the same field values always gives the same
        // bytes.
        return new org.bouncycastle.asn1.DERSequence(v);
    }

    public int getVersion()
    {
        return version;
    }

    public FirstBlock getFirstBlockObject()
    {
        return new FirstBlock(firstBytes);
    }

    /**
     * Pairs a freshly built first block with the stored second bytes, so the first bytes feed both
     * this getter and getFirstBlockObject.
     */
    public CombinedBlock getCombinedBlock()
    {
        return new CombinedBlock(getFirstBlockObject(), secondBytes);
    }

    public EncodedBlock getFourthBlock()
    {
        return new EncodedBlock(fourthBytes);
    }

    public EncodedBlock getFifthBlock()
    {
        return new EncodedBlock(fifthBytes);
    }

    public ThirdBlock getThirdBlock()
    {
        return new ThirdBlock(thirdBytes);
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    /**
     * Needs at least seven elements, with integers at positions 0 and 1 and octet strings at 2
     * through 6; a shorter sequence or another element type throws while parsing.
     */
    private ProtectedKeyInfo(ASN1Sequence seq)
    {
        // intValue keeps only the low 32 bits of the decoded integer.
        version = ((org.bouncycastle.asn1.ASN1Integer)seq.getObjectAt(0)).getValue().intValue();
        maxLength = ((org.bouncycastle.asn1.ASN1Integer)seq.getObjectAt(1)).getValue().intValue();
        firstBytes = ((org.bouncycastle.asn1.ASN1OctetString)seq.getObjectAt(2)).getOctets();
        secondBytes = ((org.bouncycastle.asn1.ASN1OctetString)seq.getObjectAt(3)).getOctets();
        // Position 4 holds the fourth block and position 6 the third, mirroring the write order.
        fourthBytes = ((org.bouncycastle.asn1.ASN1OctetString)seq.getObjectAt(4)).getOctets();
        fifthBytes = ((org.bouncycastle.asn1.ASN1OctetString)seq.getObjectAt(5)).getOctets();
        thirdBytes = ((org.bouncycastle.asn1.ASN1OctetString)seq.getObjectAt(6)).getOctets();
    }
}
