// Stands in for BouncyCastle's Digest interface, as far as DigestSpec reads it.
package unnamed;

public interface HashFunction {
    String getAlgorithmName();

    int getDigestSize();
}
