// Stands in for BouncyCastle's GeneralDigest under the first commit's names (processLength is addLength,
// processBlock is compress, getDigestSize is getDigestLength): buffers words, counts bytes and pads in finish().
package unnamed;

public abstract class GeneralDigest {
    private final byte[] xBuf = new byte[4];
    private int xBufOff;
    private long byteCount;

    public void update(byte in) {
        xBuf[xBufOff++] = in;
        if (xBufOff == xBuf.length) {
            processWord(xBuf, 0);
            xBufOff = 0;
        }
        byteCount++;
    }

    public void update(byte[] in, int inOff, int len) {
        for (int i = 0; i < len; i++) {
            update(in[inOff + i]);
        }
    }

    public void finish() {
        long bitLength = byteCount << 3;
        update((byte) 128);
        while (xBufOff != 0) {
            update((byte) 0);
        }
        addLength(bitLength);
        compress();
    }

    public void reset() {
        byteCount = 0;
        xBufOff = 0;
        java.util.Arrays.fill(xBuf, (byte) 0);
    }

    public abstract String getAlgorithmName();

    public abstract int getDigestLength();

    public abstract int doFinal(byte[] out, int outOff);

    protected abstract void processWord(byte[] in, int inOff);

    protected abstract void addLength(long bitLength);

    protected abstract void compress();
}
