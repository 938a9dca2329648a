package unnamed;

import org.bouncycastle.asn1.B2mv;
import org.bouncycastle.asn1.Mo;

public class ProtectedKeyInfo
    extends EncodableObject
{
    private int version;
    private int maxLength;
    private byte[] firstBytes;
    private byte[] secondBytes;
    private byte[] thirdBytes;
    private byte[] fourthBytes;
    private byte[] fifthBytes;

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

    public static ProtectedKeyInfo getInstance(Object o)
    {
        if (o instanceof ProtectedKeyInfo)
        {
            return (ProtectedKeyInfo)o;
        }

        if (o != null)
        {
            return new ProtectedKeyInfo(Mo.iuofR(o));
        }

        return null;
    }

    /**
     * Encodes this object as a sequence of two integers (version, maxLength) followed by
     * the first, second, fourth, fifth and third byte blocks as octet strings.
     *
     * @return a B2mv representing this object.
     */
    @Override
    public B2mv toASN1Primitive()
    {
        EncodableVector v = new EncodableVector();

        // Version
        v.add(new org.bouncycastle.asn1.xQ7ghLG(version));

        // maxLength
        v.add(new org.bouncycastle.asn1.xQ7ghLG(maxLength));

        // firstBytes
        v.add(new org.bouncycastle.asn1.qF32v(firstBytes));

        // secondBytes
        v.add(new org.bouncycastle.asn1.qF32v(secondBytes));

        // fourth
        v.add(new org.bouncycastle.asn1.qF32v(fourthBytes));

        // fifth
        v.add(new org.bouncycastle.asn1.qF32v(fifthBytes));

        // third
        v.add(new org.bouncycastle.asn1.qF32v(thirdBytes));

        return new org.bouncycastle.asn1.kxJ8(v);
    }

    public int getVersion()
    {
        return version;
    }

    public FirstBlock getFirstBlockObject()
    {
        return new FirstBlock(firstBytes);
    }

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

    private ProtectedKeyInfo(Mo seq)
    {
        version = ((org.bouncycastle.asn1.xQ7ghLG)seq.s05g1R20(0)).s336M9().intValue();
        maxLength = ((org.bouncycastle.asn1.xQ7ghLG)seq.s05g1R20(1)).s336M9().intValue();
        firstBytes = ((org.bouncycastle.asn1.x2E)seq.s05g1R20(2)).s05g1R20();
        secondBytes = ((org.bouncycastle.asn1.x2E)seq.s05g1R20(3)).s05g1R20();
        fourthBytes = ((org.bouncycastle.asn1.x2E)seq.s05g1R20(4)).s05g1R20();
        fifthBytes = ((org.bouncycastle.asn1.x2E)seq.s05g1R20(5)).s05g1R20();
        thirdBytes = ((org.bouncycastle.asn1.x2E)seq.s05g1R20(6)).s05g1R20();
    }
}
