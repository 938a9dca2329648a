package unnamed;

final class DigestSpec {
    private final HashFunction digest;

    private final int blockSize;

    private final int digestWords;

    private final int padWords;

    private final int totalWords;

    private final AlgorithmOid oid;
    private final int digestSize;

    protected DigestSpec(HashFunction digest) {
        if (digest == null) {
            throw new NullPointerException("digest == null");
        }

        this.digest = digest;
        this.digestSize = DigestMath.outputSize(digest);
        this.blockSize = 16;
        this.digestWords =
            (int) Math.ceil((double) (digestSize * 8) / DigestMath.log2((int) blockSize));
        this.padWords = (int) Math.floor(
            DigestMath.log2(
                (blockSize - 1) * digestWords) / DigestMath.log2((int) blockSize)) + 1;
        this.totalWords = digestWords + padWords;

        this.oid = OidRegistry.lookup(digest.getAlgorithmName(), digestSize, blockSize,
            totalWords);
        if (oid == null) {
            throw new IllegalArgumentException(
                "cannot find OID for digest algorithm: " + digest.getAlgorithmName());
        }
    }

    protected HashFunction getDigest() {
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
