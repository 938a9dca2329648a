// Stands in for a BouncyCastle key-part holder: a copy of the bytes it was given.
package unnamed;

public class EncodedBlock {
    private final byte[] bytes;

    public EncodedBlock(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getEncoded() {
        return bytes.clone();
    }
}
