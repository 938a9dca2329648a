// Stands in for a BouncyCastle key-part holder: a copy of the bytes it was given.
package unnamed;

public class SecretData {
    private final byte[] bytes;

    public SecretData(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getValue() {
        return bytes.clone();
    }
}
