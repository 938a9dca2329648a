// Stands in for a BouncyCastle key schedule. The first commit does not show the schedule, so the block it builds
// only holds the key and the mode.
package unnamed;

public final class KeyExpander {
    private KeyExpander() {
    }

    public static Block expand(CipherKey key, CipherMode mode) {
        return new Block(key, mode);
    }
}
