// Stands in for a BouncyCastle key-part holder: a copy of the bytes it was given.
package unnamed;

public class NonceData {
    private final byte[] bytes;

    public NonceData(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getValue() {
        return bytes.clone();
    }
}
