// Stands in for BouncyCastle's ASN1ObjectIdentifier (renamed xwu in the first commit), as ObjectIdentifiers holds it:
// the identifier text as given. The real class refuses the empty identifiers ObjectIdentifiers holds (they are
// hidden), so this stays a plain holder; nothing loads it beside the real org.bouncycastle.asn1 classes.
package org.bouncycastle.asn1;

public class xwu {
    private final String identifier;

    public xwu(String identifier) {
        this.identifier = identifier;
    }

    public String getId() {
        return identifier;
    }
}
