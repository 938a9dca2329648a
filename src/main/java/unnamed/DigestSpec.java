/*
 * Derives word counts from a Bouncy Castle digest and a fixed block size of 16, then looks up the
 * matching algorithm OID. The constructor does all the work and rejects a null digest or an
 * unknown combination, and the getters expose the results.
 */
package unnamed;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil;

final class DigestSpec {
    private final Digest digest;

    private final int blockSize;

    private final int digestWords;

    private final int padWords;

    private final int totalWords;

    private final AlgorithmOid oid;
    private final int digestSize;

    protected DigestSpec(Digest digest) {
        if (digest == null) {
            throw new NullPointerException("digest == null");
        }

        this.digest = digest;
        this.digestSize = XMSSUtil.getDigestSize(digest);
        this.blockSize = 16;
        // Because log2(16) is 4, each digest byte gives two words, so a 32-byte digest gives 64.
        this.digestWords =
            (int) Math.ceil((double) (digestSize * 8) / XMSSUtil.log2(blockSize));
        // For 64 digest words, log2(15 * 64 = 960) counts as 9, 9 / 4 floors to 2, and adding one
        // gives 3, so totalWords is 67.
        this.padWords = (int) Math.floor(
            XMSSUtil.log2(
                (blockSize - 1) * digestWords) / XMSSUtil.log2(blockSize)) + 1;
        this.totalWords = digestWords + padWords;

        // The lookup key combines the name, digest size, block size and total words; a null result
        // stops construction.
        this.oid = OidRegistry.lookup(digest.getAlgorithmName(), digestSize, blockSize,
            totalWords);
        if (oid == null) {
            throw new IllegalArgumentException(
                "cannot find OID for digest algorithm: " + digest.getAlgorithmName());
        }
    }

    protected Digest getDigest() {
        return digest;
    }

    protected int getDigestSize() {
        return digestSize;
    }

    protected int getTotalWords() {
        return totalWords;
    }

    protected int getBlockSize() {
        return blockSize;
    }
}
