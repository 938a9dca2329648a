/*
 * Bundles the settings of one cipher setup. The constructor sets the key, mode, sizes, IV, tweak
 * and counter once, and the getters only read them. An expanded key and a set of subkeys are also
 * derived from the key and mode while the object is built.
 */
package unnamed;

public class CipherParams extends FlaggedBase {

    private int keySize;
    private int blockSize;
    private CipherKey key;
    private ByteVector iv;
    private ByteVector tweak;
    private CipherMode mode;
    private Block expandedKey;
    private CipherMode[] subkeys;
    private Block counter;

    public CipherParams(int keySize, int blockSize, CipherKey key, CipherMode mode, ByteVector iv, ByteVector tweak, Block counter) {
        super(true, null);
        this.blockSize = blockSize;
        this.keySize = keySize;
        this.key = key;
        this.mode = mode;
        this.counter = counter;
        this.iv = iv;
        this.tweak = tweak;
        // Both derived values depend only on key and mode, so they are computed once here; there
        // are no setters, so a different key or mode needs a new instance.
        this.expandedKey = KeyExpander.expand(key, mode);
        this.subkeys = new SubkeyGenerator(key, mode).build();
    }

    public CipherKey getKey() {
        return this.key;
    }

    public ByteVector getIv() {
        return iv;
    }

    public CipherMode getMode() {
        return this.mode;
    }

    public ByteVector getTweak() {
        return this.tweak;
    }

    public int getBlockSize() {
        return this.blockSize;
    }

    public int getKeySize() {
        return this.keySize;
    }

    public Block getCounter() {
        return this.counter;
    }

}
