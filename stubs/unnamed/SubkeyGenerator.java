// Stands in for a BouncyCastle subkey generator. The first commit does not show how subkeys are derived, so build
// answers the one mode it was given.
package unnamed;

public class SubkeyGenerator {
    private final CipherKey key;
    private final CipherMode mode;

    public SubkeyGenerator(CipherKey key, CipherMode mode) {
        this.key = key;
        this.mode = mode;
    }

    public CipherMode[] build() {
        return new CipherMode[]{mode};
    }
}
