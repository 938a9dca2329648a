// Stands in for the BouncyCastle expanded-key block that KeyExpander builds: the key and mode it was built from.
package unnamed;

public class Block {
    final CipherKey key;
    final CipherMode mode;

    Block(CipherKey key, CipherMode mode) {
        this.key = key;
        this.mode = mode;
    }
}
