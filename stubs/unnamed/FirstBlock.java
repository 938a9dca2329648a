// Stands in for a BouncyCastle key-part holder: a copy of the bytes it was given.
package unnamed;

public class FirstBlock {
    private final byte[] bytes;

    public FirstBlock(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getEncoded() {
        return bytes.clone();
    }
}
