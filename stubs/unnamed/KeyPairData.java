// Stands in for a BouncyCastle key-part holder: a public key's bytes with the nonce they go with.
package unnamed;

public class KeyPairData {
    private final NonceData nonce;
    private final byte[] value;

    public KeyPairData(NonceData nonce, byte[] value) {
        this.nonce = nonce;
        this.value = value.clone();
    }

    public byte[] getValue() {
        return value.clone();
    }
}
