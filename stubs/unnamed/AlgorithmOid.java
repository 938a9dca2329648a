// Stands in for BouncyCastle's XMSS-style OID: a numeric identifier with its description.
package unnamed;

public final class AlgorithmOid {
    final int oid;
    final String description;

    AlgorithmOid(int oid, String description) {
        this.oid = oid;
        this.description = description;
    }
}
