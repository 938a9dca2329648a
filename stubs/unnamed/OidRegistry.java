// Stands in for BouncyCastle's XMSS-style OID table, looked up by algorithm name, digest size, block size and length.
// The first commit holds no entries for it (its identifiers are hidden), so the table is empty and lookup answers null.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class OidRegistry {
    private static final Map<String, AlgorithmOid> TABLE = Collections.emptyMap();

    private OidRegistry() {
    }

    public static AlgorithmOid lookup(String algorithmName, int digestSize, int blockSize, int totalWords) {
        return TABLE.get(algorithmName + "-" + digestSize + "-" + blockSize + "-" + totalWords);
    }
}
