// Stands in for a BouncyCastle key-part holder built on a FirstBlock: its own bytes, with the first block kept beside them.
package unnamed;

public class CombinedBlock {
    private final FirstBlock first;
    private final byte[] bytes;

    public CombinedBlock(FirstBlock first, byte[] bytes) {
        this.first = first;
        this.bytes = bytes.clone();
    }

    public byte[] getEncoded() {
        return bytes.clone();
    }
}
