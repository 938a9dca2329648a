// Stands in for BouncyCastle's XMSSUtil helpers that DigestSpec calls: a digest's output size and the integer log2.
package unnamed;

public final class DigestMath {
    private DigestMath() {
    }

    public static int outputSize(HashFunction digest) {
        return digest.getDigestSize();
    }

    public static int log2(int value) {
        int log = 0;
        while ((value >>= 1) != 0) {
            log++;
        }
        return log;
    }
}
